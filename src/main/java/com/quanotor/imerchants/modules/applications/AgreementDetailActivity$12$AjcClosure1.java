package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailActivity$12$AjcClosure1 extends AroundClosure {
    public AgreementDetailActivity$12$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDetailActivityClosure12.doClick((AgreementDetailActivityClosure12) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
