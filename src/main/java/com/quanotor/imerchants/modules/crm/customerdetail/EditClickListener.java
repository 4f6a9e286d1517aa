/*
 * Handles the edit action in CustomerFollowUpListFragment's popup. onClick builds a join point for
 * the click and gives SingleClickAspect an EditClickClosure. If the aspect runs the closure,
 * handleEditClick closes the popup and opens WriteFollowUpActivity with the selected follow-up's
 * data.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.modules.crm.follow.WriteFollowUpActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditClickListener implements View.OnClickListener {
  /**
   * The fragment whose popup, id, type, mData and mEditPosition the handler reads.
   */
  final CustomerFollowUpListFragment fragment;
  EditClickListener(CustomerFollowUpListFragment target) {
    super();
    this.fragment = target;
  }

  static final void handleEditClick(EditClickListener outer, View v, JoinPoint point) {
      if (outer.fragment.mMoreOperationPopupWindow != null && outer.fragment.mMoreOperationPopupWindow.isShowing()) {
          outer.fragment.mMoreOperationPopupWindow.dismiss();
      }

      // The bundle carries the fragment's id as params1, the row's content as params2, the row's
      // id as params3 and the fragment's type as params4. Row values come from mData at
      // mEditPosition. The hosting activity must be a BaseActivity, or the cast before go fails.
      Bundle bundle = new Bundle();
      bundle.putString("params1", outer.fragment.id);
      bundle.putString("params2", outer.fragment.mData.get(outer.fragment.mEditPosition).getContent());
      bundle.putString("params3", outer.fragment.mData.get(outer.fragment.mEditPosition).getId());
      bundle.putInt("params4", outer.fragment.type);
      ((BaseActivity) outer.fragment.getActivity()).go(WriteFollowUpActivity.class, bundle);
  }

  /**
   * Built once at class load and reused for every click.
   */
  private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;
  static {
    initJoinPoints();
  }
  private static  void initJoinPoints() {
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CustomerFollowUpListFragment.java", EditClickListener.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.crm.customerdetail.EditClickListener", "android.view.View", "v", "", "void"), 133);
  }

  // The click is routed through the SingleClick aspect, which invokes handleEditClick via the closure
  @Override
  @SingleClick
    public void onClick(View v) {
    try {
        org.aspectj.lang.JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // Must keep the order EditClickClosure.run reads: listener, view, join point.
        Object[] args = new Object[]{this, v, point};
        aspect.aroundJoinPoint(new EditClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
  }

  /**
   * Rethrows the original Throwable without wrapping, so checked exceptions thrown through the
   * aspect pass out unchanged.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
