package com.quanotor.imerchants.modules.crm.edit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectCustomerContactActivity$2$AjcClosure1 extends AroundClosure {
    public SelectCustomerContactActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCustomerContactActivity$2.onItemChildClick_aroundBody0((SelectCustomerContactActivity$2)state[0],
                (BaseQuickAdapter)state[1],
                (View)state[2],
                Conversions.intValue(state[3]),
                (JoinPoint)state[4]);
        return null;
    }
}
