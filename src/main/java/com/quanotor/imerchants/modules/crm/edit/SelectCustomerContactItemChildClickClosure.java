/*
 * Carries the arguments of one item-child click into SingleClickAspect's around advice. When the
 * advice proceeds, run calls the listener's static click body with those arguments.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectCustomerContactItemChildClickClosure extends AroundClosure {
    public SelectCustomerContactItemChildClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state holds the values in the order the listener packs them: listener, adapter, view,
        // boxed position, join point. The body returns void, so run returns null.
        Object[] state = this.state;
        SelectCustomerContactItemChildClickListener.onItemChildClickAroundBody((SelectCustomerContactItemChildClickListener)state[0],
                (BaseQuickAdapter)state[1],
                (View)state[2],
                Conversions.intValue(state[3]),
                (JoinPoint)state[4]);
        return null;
    }
}
