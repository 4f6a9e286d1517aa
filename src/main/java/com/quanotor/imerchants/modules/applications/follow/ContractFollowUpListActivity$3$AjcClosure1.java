package com.quanotor.imerchants.modules.applications.follow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContractFollowUpListActivity$3$AjcClosure1 extends AroundClosure {
    public ContractFollowUpListActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        ContractFollowUpListActivity$3.onClick_aroundBody0((ContractFollowUpListActivity$3)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
