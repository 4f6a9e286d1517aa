/*
 * Used by the verification-code clear listener. The stored state must hold the listener, view and
 * join point in that order, because run casts each index back before calling onClickAroundBody and
 * returning null.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetrievePasswordClearVerificationCodeClickClosure extends AroundClosure {
    public RetrievePasswordClearVerificationCodeClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        RetrievePasswordClearVerificationCodeClickListener.onClickAroundBody((RetrievePasswordClearVerificationCodeClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
