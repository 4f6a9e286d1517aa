/*
 * When run, unpacks the listener, view and join point that DeleteClickListener.onClick stored, in
 * that order, and passes them to handleDeleteClick; paramArgs is not read.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeleteClickClosure extends AroundClosure {
  @Override public Object run(Object[] paramArgs) {
    Object[] state = this.state;
    DeleteClickListener.handleDeleteClick((DeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }

  public DeleteClickClosure(Object[] args) {
    super(args);
  }
}
