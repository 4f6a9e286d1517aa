package com.quanotor.imerchants.modules.workbench;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkBenchAdapter$2$AjcClosure1 extends AroundClosure {

    public WorkBenchAdapter$2$AjcClosure1
        (Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkBenchAdapter$2.onClick_aroundBody0((WorkBenchAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
