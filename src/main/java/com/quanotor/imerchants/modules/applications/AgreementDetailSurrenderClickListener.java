package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementDetailSurrenderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AgreementDetailActivity this$0;

    static {
        ajc$preClinit();
    }

    AgreementDetailSurrenderClickListener(AgreementDetailActivity agreementDetailActivity) {
        this.this$0 = agreementDetailActivity;
    }

    static final void onClick_aroundBody0(AgreementDetailSurrenderClickListener listener, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("params1", listener.this$0.id);
        listener.this$0.go(AgreementSurrenderActivity.class, bundle);
        if (listener.this$0.mMoreOperationPopupWindow != null) {
            listener.this$0.mMoreOperationPopupWindow.dismiss();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AgreementDetailActivity.java", AgreementDetailSurrenderClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.applications.AgreementDetailSurrenderClickListener", "android.view.View", "v", "", "void"), 352);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new AgreementDetailSurrenderClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
