/*
 * Empties LoginActivity's personal account field when its clear button is pressed, with the press
 * passing through SingleClickAspect first. A static join point for onClick is built once at class
 * load. Each onClick wraps it with this listener and the view, stores the three in an array held
 * by LoginClearPersonalAccountClickClosure, and passes the linked closure to the aspect's around
 * advice. Only if the advice proceeds does the closure call onClickAroundBody, which clears the
 * text.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登陆个人账号-清除个人账号按钮
 */
 class LoginClearPersonalAccountClickListener implements View.OnClickListener {
    /**
     * Filled during class initialization, before the first onClick can use it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LoginActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginClearPersonalAccountClickListener.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.LoginClearPersonalAccountClickListener", "android.view.View", "v", "", "void"), 285);
    }

    LoginClearPersonalAccountClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Reached only through the closure's run, never directly from onClick.
     */
    static final void onClickAroundBody(LoginClearPersonalAccountClickListener listener,View view, JoinPoint joinPoint) {
       listener.activity.mEtPersonalAccount.setText("");
    }

    @SingleClick
    public void onClick(View view) {
        try {
            // The listener fills both the this and target slots, and view is the single argument.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure casts state[0], state[1] and state[2] to listener, View and JoinPoint,
            // so this order is fixed.
            Object[] args = {this, view, point};

            // the click body runs inside SingleClickAspect's around advice
            aspect.aroundJoinPoint(new LoginClearPersonalAccountClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the advice throws as is, checked or not.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
