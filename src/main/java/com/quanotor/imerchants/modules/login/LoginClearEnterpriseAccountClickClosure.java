/*
 * Around-closure for the login enterprise-account clear click. run takes the listener, view and
 * join point from state indexes 0, 1 and 2 and passes them to onClickAroundBody. It ignores its
 * args parameter and returns null.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClearEnterpriseAccountClickClosure extends AroundClosure {
    public LoginClearEnterpriseAccountClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginClearEnterpriseAccountClickListener.onClickAroundBody((LoginClearEnterpriseAccountClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
