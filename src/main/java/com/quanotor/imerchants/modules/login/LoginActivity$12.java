package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginActivity$12 implements View.OnClickListener {
    final LoginActivity loginActivity;
    private static JoinPoint.StaticPart ajc$tjp_0;

    LoginActivity$12(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    static final void onClickImpl(LoginActivity$12 listener, View v, JoinPoint joinPoint) {
        listener.loginActivity.go(RetrievePasswordActivity.class);
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        // The click body runs through SingleClickAspect via the woven closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            LoginActivity$12$AjcClosure1 closure = new LoginActivity$12$AjcClosure1(state);
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity$12.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.LoginActivity$12", "android.view.View", "v", "", "void"), 352);
    }

    static {
        ajc$preClinit();
    }
}
