/*
 * Holds the listener, view and join point in its state array so around advice can run the real
 * click body later; run unpacks them in that order, calls onClickAroundBody and returns null
 * because the body is void.
 */
package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click body.
 */
public class WorkBenchNotificationClickClosure extends AroundClosure {
    public WorkBenchNotificationClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        WorkBenchNotificationClickListener.onClickAroundBody((WorkBenchNotificationClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
