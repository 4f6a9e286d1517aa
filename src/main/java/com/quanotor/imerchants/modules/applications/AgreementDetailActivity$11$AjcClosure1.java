package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailActivity$11$AjcClosure1 extends AroundClosure {
    public AgreementDetailActivity$11$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDetailActivity$11.onClick_aroundBody0((AgreementDetailActivity$11) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
