/*
 * Empties the phone-number field on the retrieve-password screen, with each click passed through
 * SingleClickAspect first. Loading the class builds the static join-point part. onClick then makes
 * a join point and packs this listener, the view and that join point into a
 * RetrievePasswordClearPhoneNumClickClosure for aroundJoinPoint. The field is cleared when the
 * aspect proceeds through the closure into onClickAroundBody.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//清空手机号
class RetrievePasswordClearPhoneNumClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;
    /**
     * Its null initializer sits above the static block, so it runs first and the value from
     * initJoinPoints is kept.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        RetrievePasswordClearPhoneNumClickListener.initJoinPoints();
    }

    RetrievePasswordClearPhoneNumClickListener(final RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(final RetrievePasswordClearPhoneNumClickListener listener, final View view, final JoinPoint joinPoint) {
        listener.activity.mEtPhoneNum.setText("");
    }

    @Override
    @SingleClick
    public void onClick(final View view) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(RetrievePasswordClearPhoneNumClickListener.onClickJoinPoint, this, this, view);
            final SingleClickAspect aspect = SingleClickAspect.aspectOf();
            final Object[] args = { this, view, joinPoint };
            // The array order must match the indexes the closure casts back: listener, view, then
            // join point.
            aspect.aroundJoinPoint(new RetrievePasswordClearPhoneNumClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("RetrievePasswordActivity.java", RetrievePasswordClearPhoneNumClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.RetrievePasswordClearPhoneNumClickListener", "android.view.View", "v", "", "void"), 249);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the caught throwable propagates as it is, with its original
        // type.
        throw (T) thrown;
    }
}
