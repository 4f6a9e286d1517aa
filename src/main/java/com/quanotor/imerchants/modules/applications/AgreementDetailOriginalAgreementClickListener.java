/*
 * Handles the popup's original-agreement entry through SingleClickAspect. onClick builds a
 * JoinPoint from the static part made in the class initializer, packs listener, view and join
 * point into a closure, and hands it to the aspect's around advice. When the closure runs,
 * onClickAroundBody opens another AgreementDetailActivity for the activity's preContractId.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementDetailOriginalAgreementClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final AgreementDetailActivity activity;

    static {
        initJoinPoints();
    }

    AgreementDetailOriginalAgreementClickListener(AgreementDetailActivity agreementDetailActivity) {
        this.activity = agreementDetailActivity;
    }

    static final void onClickAroundBody(AgreementDetailOriginalAgreementClickListener listener, View view, JoinPoint joinPoint) {
        // A null or empty preContractId does nothing, and the popup stays open.
        if (!TextUtils.isEmpty(listener.activity.preContractId)) {
            Bundle bundle = new Bundle();
            // Same key that AgreementDetailActivity.initParams reads.
            bundle.putString("params1", listener.activity.preContractId);
            listener.activity.go(AgreementDetailActivity.class, bundle);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AgreementDetailActivity.java", AgreementDetailOriginalAgreementClickListener.class);
        // Describes onClick as a method-execution join point; built once per class and reused for
        // every click.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.AgreementDetailOriginalAgreementClickListener", "android.view.View", "v", "", "void"), 366);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new AgreementDetailOriginalAgreementClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, by casting to the erased type
     * parameter, so onClick needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
