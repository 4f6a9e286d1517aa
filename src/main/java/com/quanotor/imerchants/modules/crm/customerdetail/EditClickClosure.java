/*
 * When run, takes the listener, view and join point that EditClickListener.onClick stored, in that
 * order, and passes them to handleEditClick; paramArgs is not read.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditClickClosure extends AroundClosure {
  @Override public Object run(Object[] paramArgs) {
    Object[] state = this.state;
    EditClickListener.handleEditClick((EditClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }

  public EditClickClosure(Object[] args) {
    super(args);
  }
}
