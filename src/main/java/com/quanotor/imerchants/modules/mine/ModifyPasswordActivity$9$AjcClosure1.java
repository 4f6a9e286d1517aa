package com.quanotor.imerchants.modules.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPasswordActivity$9$AjcClosure1 extends AroundClosure {
    public ModifyPasswordActivity$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ModifyPasswordActivityClosure9.onClick_aroundBody0((ModifyPasswordActivityClosure9) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
