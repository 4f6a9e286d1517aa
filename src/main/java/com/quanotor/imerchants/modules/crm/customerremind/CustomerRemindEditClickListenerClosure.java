/*
 * Carries the edit listener, the clicked view and the join point into SingleClickAspect; when the
 * aspect proceeds, run ignores its argument, unpacks the stored state and calls onClickAroundBody.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerRemindEditClickListenerClosure extends AroundClosure {
    public CustomerRemindEditClickListenerClosure(Object[] states) {  super(states); }

    @Override
    public Object run(Object[] states) {
        CustomerRemindEditClickListener.onClickAroundBody((CustomerRemindEditClickListener) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
