/*
 * Carries a click's listener, view and join point into AspectJ. When the aspect proceeds, run
 * unpacks them in that order and calls LoginForgetPasswordClickListener.onClickImpl.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginForgetPasswordClickClosure extends AroundClosure {

    public LoginForgetPasswordClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginForgetPasswordClickListener.onClickImpl((LoginForgetPasswordClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
