/*
 * Opens RetrievePasswordActivity from the login screen when the forgot-password text is clicked.
 * The click passes through SingleClickAspect: onClick packs this listener, the view and a new join
 * point into a LoginForgetPasswordClickClosure, whose run calls onClickImpl if the aspect
 * proceeds.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginForgetPasswordClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    private static JoinPoint.StaticPart onClickJoinPoint;

    LoginForgetPasswordClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    static final void onClickImpl(LoginForgetPasswordClickListener listener, View v, JoinPoint joinPoint) {
        // Unlike a successful login, nothing here calls finish on the login screen.
        listener.loginActivity.go(RetrievePasswordActivity.class);
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        // The click body runs through SingleClickAspect via the woven closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the casts in LoginForgetPasswordClickClosure.run: listener,
            // then view, then join point.
            Object[] state = new Object[]{this, v, joinPoint};
            LoginForgetPasswordClickClosure closure = new LoginForgetPasswordClickClosure(state);
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginForgetPasswordClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.LoginForgetPasswordClickListener", "android.view.View", "v", "", "void"), 352);
    }

    static {
        // Runs once at class load, so onClickJoinPoint is set before the first click.
        initJoinPoints();
    }
}
