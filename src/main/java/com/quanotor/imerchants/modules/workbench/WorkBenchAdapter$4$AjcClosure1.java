package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkBenchAdapter$4$AjcClosure1 extends AroundClosure {

    public WorkBenchAdapter$4$AjcClosure1
        (Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkBenchAdapter$4.onClick_aroundBody0((WorkBenchAdapter$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
