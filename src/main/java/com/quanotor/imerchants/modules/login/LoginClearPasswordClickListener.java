/*
 * Empties the login screen's password field when its delete icon is clicked. The click goes
 * through SingleClickAspect, which decides whether the clearing body runs. onClick builds a join
 * point and a closure holding this listener, the view and that join point, then hands them to the
 * aspect.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClearPasswordClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    private static JoinPoint.StaticPart onClickJoinPoint;

    LoginClearPasswordClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * The click body. Emptying the field fires the password text watcher like any other edit.
     */
    static final void onClickImpl(LoginClearPasswordClickListener listener, View v, JoinPoint joinPoint) {
        listener.loginActivity.mEtPassword.setText("");
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The click body runs through SingleClickAspect via the woven closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            LoginClearPasswordClickClosure closure = new LoginClearPasswordClickClosure(state);
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchecked: T is erased at runtime, so checked exceptions escape
     * onClick without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginClearPasswordClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.LoginClearPasswordClickListener", "android.view.View", "v", "", "void"), 293);
    }

    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any onClick uses it.
        initJoinPoints();
    }
}
