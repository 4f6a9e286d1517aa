package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetrievePasswordActivity$8$AjcClosure1 extends AroundClosure {
    public RetrievePasswordActivity$8$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        RetrievePasswordActivity$8.onClick_aroundBody0((RetrievePasswordActivity$8)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
