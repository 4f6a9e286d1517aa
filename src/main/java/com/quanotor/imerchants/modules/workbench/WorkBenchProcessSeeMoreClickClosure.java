/*
 * Carries one tap on the process card's See-more button to SingleClickAspect; run unpacks
 * listener, view and join point from state, in the order onClick packed them, and calls
 * onClickAroundBody.
 */
package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkBenchProcessSeeMoreClickClosure extends AroundClosure {

    public WorkBenchProcessSeeMoreClickClosure
        (Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkBenchProcessSeeMoreClickListener.onClickAroundBody((WorkBenchProcessSeeMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
