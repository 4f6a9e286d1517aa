package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivity$12$AjcClosure1 extends AroundClosure {

    public LoginActivity$12$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity$12.onClickImpl((LoginActivity$12) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
