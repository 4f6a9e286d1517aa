/*
 * Handles the popup's delete item for ContractFollowUpListActivity. onClick does not run the body
 * directly: it builds a JoinPoint from the static part made once in the static initializer. It
 * then wraps the listener, the view and that join point in a
 * ContractFollowUpListDeleteClickClosure and hands it to SingleClickAspect.aroundJoinPoint, which
 * decides whether the closure runs. The body, onClickAroundBody, closes the popup and starts the
 * delete confirmation for the row at mEditPosition.
 */
package com.quanotor.imerchants.modules.applications.follow;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContractFollowUpListDeleteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final ContractFollowUpListActivity activity;

    ContractFollowUpListDeleteClickListener(ContractFollowUpListActivity activity) {
        this.activity = activity;
    }

    static {
        // This must run before any click so that onClickJoinPoint is not null when makeJP uses it.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("ContractFollowUpListActivity.java", ContractFollowUpListDeleteClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.follow.ContractFollowUpListDeleteClickListener", "android.view.View", "v", "", "void"), 133);
    }

    static final void onClickAroundBody(ContractFollowUpListDeleteClickListener listener, View v, JoinPoint joinPoint) {
        ContractFollowUpListActivity activity = listener.activity;
        if (null != activity.mMoreOperationPopupWindow && activity.mMoreOperationPopupWindow.isShowing()) {
            activity.mMoreOperationPopupWindow.dismiss();
        }
        // The note id is looked up in mData at the moment of the tap, so mEditPosition must still
        // index a row there.
        activity.deleteFollowUp(activity.mData.get(activity.mEditPosition).getId());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order here must match the casts in
            // ContractFollowUpListDeleteClickClosure.run.
            Object[] args = { this, v, joinPoint };
            aspect.aroundJoinPoint(new ContractFollowUpListDeleteClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
