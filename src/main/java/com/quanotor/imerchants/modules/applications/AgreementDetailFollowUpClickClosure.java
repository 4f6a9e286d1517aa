/*
 * Carries the follow-up listener's click arguments for SingleClickAspect: the state array holds
 * listener, view and join point, and run passes all three to that listener's static doClick and
 * returns null.
 */
package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailFollowUpClickClosure extends AroundClosure {
    public AgreementDetailFollowUpClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDetailFollowUpClickListener.doClick((AgreementDetailFollowUpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
