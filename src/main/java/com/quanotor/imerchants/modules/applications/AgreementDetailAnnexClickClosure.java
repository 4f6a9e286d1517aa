/*
 * Closure that SingleClickAspect's around advice invokes to run the annex click body; run ignores
 * its argument and unpacks the listener, view and join point from state in the order
 * AgreementDetailAnnexClickListener.onClick stored them.
 */
package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailAnnexClickClosure extends AroundClosure {
    public AgreementDetailAnnexClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDetailAnnexClickListener.doClick((AgreementDetailAnnexClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
