/*
 * Handles the contract annex entry: a click passes the agreement id to the activity's go together
 * with ContractAnnexActivity, then dismisses the more-operation popup. onClick does not do this
 * directly; it builds a join point from the static part and wraps the listener, view and join
 * point in AgreementDetailAnnexClickClosure for SingleClickAspect.aroundJoinPoint. doClick runs
 * only when that closure's run is invoked. The static part is built once, when the class is
 * loaded.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.modules.common.ContractAnnexActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 合同附件
 *
 */
class AgreementDetailAnnexClickListener implements View.OnClickListener {
    final AgreementDetailActivity activity;
    AgreementDetailAnnexClickListener(AgreementDetailActivity activity1) {
        activity = activity1;
    }
    @Override
    @SingleClick
    public void onClick(View view) {
        // the click body runs through the single-click aspect
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure's run casts index 0 to the listener, 1 to the view and 2 to the join
            // point, so this order must not change.
            Object[] os = {this, view, point};
            aspect.aroundJoinPoint(new AgreementDetailAnnexClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("AgreementDetailActivity.java", com.quanotor.imerchants.modules.applications.AgreementDetailAnnexClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.AgreementDetailAnnexClickListener", "android.view.View", "v", "", "void"), 401);
    }
    static final void doClick(com.quanotor.imerchants.modules.applications.AgreementDetailAnnexClickListener listener, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // The id goes in unparsed, as a String under params1.
        bundle.putString("params1", listener.activity.id);
        listener.activity.go(ContractAnnexActivity.class, bundle);
        // The popup is dismissed only if it exists and go returned without throwing.
        if (listener.activity.mMoreOperationPopupWindow != null) {
            listener.activity.mMoreOperationPopupWindow.dismiss();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this cast lets a checked
        // throwable pass through unchanged; the return type exists only so callers can write throw
        // rethrow(...).
        throw (T) thrown;
    }

    /**
     * Static initializers run in text order: this null assignment runs first and the static block
     * below then fills the field, so moving this line below that block would wipe the static part.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

}
