/*
 * Bridges the around advice back into LoginClearPersonalAccountClickListener: run ignores its own
 * argument and unpacks the constructor's state array as listener, view, join point, returning null
 * because the body is void.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClearPersonalAccountClickClosure extends AroundClosure {
    public LoginClearPersonalAccountClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginClearPersonalAccountClickListener.onClickAroundBody((LoginClearPersonalAccountClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
