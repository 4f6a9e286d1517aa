/*
 * Handles the delete action in CustomerFollowUpListFragment's popup. onClick builds a join point
 * for the click and hands SingleClickAspect a DeleteClickClosure. If the aspect runs the closure,
 * handleDeleteClick closes the popup and asks the fragment to delete the row at mEditPosition.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeleteClickListener implements View.OnClickListener {
    /**
     * The fragment whose popup, mData and mEditPosition the handler reads.
     */
    final CustomerFollowUpListFragment fragment;
    DeleteClickListener(CustomerFollowUpListFragment target) {
        super();
        this.fragment = target;
    }

    static final void handleDeleteClick(DeleteClickListener outer, View v, JoinPoint point) {
        if (outer.fragment.mMoreOperationPopupWindow != null && outer.fragment.mMoreOperationPopupWindow.isShowing()) {
            outer.fragment.mMoreOperationPopupWindow.dismiss();
        }
        // mEditPosition is read at click time, so the row deleted is whichever one opened the menu
        // last; deleteFollowUp shows the confirmation dialog.
        outer.fragment.deleteFollowUp(outer.fragment.mData.get(outer.fragment.mEditPosition).getId());
    }

    /**
     * Built once when the class loads and shared by every click; onClick needs it to create each
     * join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;
    static {
      initJoinPoints();
    }
    private static  void initJoinPoints() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CustomerFollowUpListFragment.java", DeleteClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.crm.customerdetail.DeleteClickListener", "android.view.View", "v", "", "void"), 148);
    }

    // The click is routed through the SingleClick aspect, which invokes handleDeleteClick via the closure
    @SingleClick
    @Override
    public  void onClick(View v) {
      try {
        org.aspectj.lang.JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order must match the indices DeleteClickClosure.run reads: listener, view, join
        // point.
        Object[] args = new Object[]{this, v, point};
        aspect.aroundJoinPoint(new DeleteClickClosure(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    /**
     * Rethrows the caught Throwable unchanged, checked or not, without wrapping it. The
     * RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

}
