/*
 * Handles the popup's surrender entry through SingleClickAspect. onClick builds a JoinPoint from
 * the static part made in the class initializer, wraps listener, view and join point in a closure,
 * and passes it to the aspect's around advice. When the closure runs, onClickAroundBody opens
 * AgreementSurrenderActivity for the current contract and closes the popup.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementDetailSurrenderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final AgreementDetailActivity activity;

    static {
        initJoinPoints();
    }

    AgreementDetailSurrenderClickListener(AgreementDetailActivity agreementDetailActivity) {
        this.activity = agreementDetailActivity;
    }

    static final void onClickAroundBody(AgreementDetailSurrenderClickListener listener, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Passes this contract's own id, read at click time under the "params1" key.
        bundle.putString("params1", listener.activity.id);
        listener.activity.go(AgreementSurrenderActivity.class, bundle);
        // The popup is dismissed after the next screen is started.
        if (listener.activity.mMoreOperationPopupWindow != null) {
            listener.activity.mMoreOperationPopupWindow.dismiss();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AgreementDetailActivity.java", AgreementDetailSurrenderClickListener.class);
        // Describes onClick as a method-execution join point; created once when the class
        // initializes.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.AgreementDetailSurrenderClickListener", "android.view.View", "v", "", "void"), 352);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new AgreementDetailSurrenderClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, through the erased type parameter,
     * so onClick needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
