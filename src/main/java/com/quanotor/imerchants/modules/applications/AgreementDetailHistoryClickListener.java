/*
 * Handles the change-history entry: a click parses the agreement id to a long, passes it under
 * params1 with ContractHistoryActivity to the activity's go, and then dismisses the more-operation
 * popup. onClick routes through SingleClickAspect: it packs the listener, view and a join point
 * into AgreementDetailHistoryClickClosure, and doClick runs only when that closure is run. The
 * join point's static part is set up in the static block.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 变更记录
 *
 */
class AgreementDetailHistoryClickListener implements View.OnClickListener {
    final AgreementDetailActivity activity;
    AgreementDetailHistoryClickListener(AgreementDetailActivity activity1) {
        activity = activity1;

    }
    @Override
    @SingleClick
    public void onClick(View view) {
        // the click body runs through the single-click aspect
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Index order must match the casts in AgreementDetailHistoryClickClosure.run.
            Object[] os = {this, view, point};
            aspect.aroundJoinPoint(new AgreementDetailHistoryClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("AgreementDetailActivity.java", com.quanotor.imerchants.modules.applications.AgreementDetailHistoryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.AgreementDetailHistoryClickListener", "android.view.View", "v", "", "void"), 311);
    }
    static final void doClick(com.quanotor.imerchants.modules.applications.AgreementDetailHistoryClickListener listener, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Long.parseLong throws NumberFormatException if id is null or not a decimal long; the
        // exception then goes back through the closure and aspect, onClick rethrows it, and go and
        // the dismiss are skipped.
        bundle.putLong("params1", Long.parseLong(listener.activity.id));
        listener.activity.go(ContractHistoryActivity.class, bundle);
        if (listener.activity.mMoreOperationPopupWindow != null) {
            listener.activity.mMoreOperationPopupWindow.dismiss();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T becomes RuntimeException at the call site, the original throwable is thrown as
        // is, even when checked.
        throw (T) thrown;
    }

    /**
     * This assignment runs before the static block below, so initJoinPoints' value is the one that
     * stays.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

}
