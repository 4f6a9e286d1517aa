/*
 * Carries one tap on a reminder row's customer area to SingleClickAspect; run unpacks listener,
 * view and join point from state, in the order onClick packed them, and calls onClickAroundBody.
 */
package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkBenchRemindCustomerClickClosure extends AroundClosure {

    public WorkBenchRemindCustomerClickClosure
        (Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkBenchRemindCustomerClickListener.onClickAroundBody((WorkBenchRemindCustomerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
