package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivity$9$AjcClosure1 extends AroundClosure {
    public LoginActivity$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LoginActivityClosure9.onClick_aroundBody0((LoginActivityClosure9) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
