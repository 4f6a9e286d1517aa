/*
 * Holds the arguments of the login clear-password click so that the single-click around advice can
 * run that click's body when it proceeds.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClearPasswordClickClosure extends AroundClosure {

    public LoginClearPasswordClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the listener, the view and the join point in that order, and the
        // casts depend on that order; the args parameter is ignored.
        Object[] state = this.state;
        LoginClearPasswordClickListener.onClickImpl((LoginClearPasswordClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
