/*
 * Lets the AspectJ around advice resume the agreement-detail click. The state array holds the
 * listener, the view and the join point in that order. run casts them back, ignores its own args,
 * calls onClickAroundBody and returns null.
 */
package com.quanotor.imerchants.modules.applications;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementDetailOriginalAgreementClickClosure extends AroundClosure {
    public AgreementDetailOriginalAgreementClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDetailOriginalAgreementClickListener.onClickAroundBody((AgreementDetailOriginalAgreementClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
