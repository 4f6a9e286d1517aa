package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailActivity$13$AjcClosure1 extends AroundClosure {
    public AgreementDetailActivity$13$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        AgreementDetailActivityClosure13.doClick((AgreementDetailActivityClosure13) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
