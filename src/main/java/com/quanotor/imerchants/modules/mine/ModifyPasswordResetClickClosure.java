/*
 * Lets SingleClickAspect proceed into the modify-password confirm click. run casts state slots 0
 * to 2 to listener, view and join point and calls onClickAroundBody.
 */
package com.quanotor.imerchants.modules.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPasswordResetClickClosure extends AroundClosure {
    public ModifyPasswordResetClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ModifyPasswordResetClickListener.onClickAroundBody((ModifyPasswordResetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
