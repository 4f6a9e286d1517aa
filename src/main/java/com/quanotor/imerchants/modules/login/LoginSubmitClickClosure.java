/*
 * Holds the arguments of the login submit click so that the single-click around advice can run the
 * submit body when it proceeds.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginSubmitClickClosure extends AroundClosure {

    public LoginSubmitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0 to 2 of state are the listener, view and join point; the casts rely on that
        // order, and the args parameter is not used.
        Object[] state = this.state;
        LoginSubmitClickListener.onClickImpl((LoginSubmitClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
