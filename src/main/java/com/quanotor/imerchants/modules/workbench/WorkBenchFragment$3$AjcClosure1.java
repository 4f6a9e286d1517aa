package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click body.
 */
public class WorkBenchFragment$3$AjcClosure1 extends AroundClosure {
    public WorkBenchFragment$3$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        WorkBenchFragment$3.onClick_aroundBody0((WorkBenchFragment$3) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
