/*
 * Carries the delete listener, the clicked view and the join point into SingleClickAspect; when
 * the aspect calls run, it unpacks them from state in the order onClick built them and calls the
 * listener's click body.
 */
package com.quanotor.imerchants.modules.applications.follow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContractFollowUpListDeleteClickClosure extends AroundClosure {
    public ContractFollowUpListDeleteClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ContractFollowUpListDeleteClickListener.onClickAroundBody((ContractFollowUpListDeleteClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
