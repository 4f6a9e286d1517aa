/*
 * Handles the popup's edit item for ContractFollowUpListActivity. onClick builds a JoinPoint from
 * the static part made once in the static initializer. It then wraps the listener, the view and
 * that join point in a ContractFollowUpListEditClickClosure and passes it to
 * SingleClickAspect.aroundJoinPoint, which decides whether the closure runs. The body,
 * onClickAroundBody, closes the popup and opens WriteFollowUpActivity with the contract id plus
 * the content and id of the row at mEditPosition.
 */
package com.quanotor.imerchants.modules.applications.follow;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContractFollowUpListEditClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final ContractFollowUpListActivity activity;

    ContractFollowUpListEditClickListener(ContractFollowUpListActivity activity) {
        this.activity = activity;
    }

    static {
        // This must run before any click so that onClickJoinPoint is not null when makeJP uses it.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("ContractFollowUpListActivity.java", ContractFollowUpListEditClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.follow.ContractFollowUpListEditClickListener", "android.view.View", "v", "", "void"), 118);
    }

    static final void onClickAroundBody(ContractFollowUpListEditClickListener listener, View v, JoinPoint joinPoint) {
        ContractFollowUpListActivity activity = listener.activity;
        if (null != activity.mMoreOperationPopupWindow && activity.mMoreOperationPopupWindow.isShowing()) {
            activity.mMoreOperationPopupWindow.dismiss();
        }
        Bundle bundle = new Bundle();
        // "params1" matches what the title bar add icon sends, while "params2" and "params3" are
        // extra here and are read from mData at mEditPosition at the moment of the tap.
        bundle.putString("params1", activity.id);
        bundle.putString("params2", activity.mData.get(activity.mEditPosition).getContent());
        bundle.putString("params3", activity.mData.get(activity.mEditPosition).getId());
        activity.go(WriteFollowUpActivity.class, bundle);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order here must match the casts in
            // ContractFollowUpListEditClickClosure.run.
            Object[] args = { this, v, joinPoint };
            aspect.aroundJoinPoint(new ContractFollowUpListEditClickClosure(args).linkClosureAndJoinPoint(69648));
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
