/*
 * Requests a verification code for the number typed on the retrieve-password screen, with the
 * click first handed to SingleClickAspect. Class loading sets the static join-point part. onClick
 * builds a join point, wraps listener, view and join point in a
 * RetrievePasswordGetVerificationCodeClickClosure and calls aroundJoinPoint. The request goes out
 * when the aspect proceeds into onClickAroundBody, and RetrievePasswordGetVerificationCodeCallback
 * receives this listener to handle the reply.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.postbeans.PostVerificationCodeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//获取验证码
class RetrievePasswordGetVerificationCodeClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    /**
     * Kept above the static block so its null assignment happens before initJoinPoints runs, not
     * after.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        RetrievePasswordGetVerificationCodeClickListener.initJoinPoints();
    }

    RetrievePasswordGetVerificationCodeClickListener(final RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(final RetrievePasswordGetVerificationCodeClickListener listener, final View view, final JoinPoint joinPoint) {
        // The number is trimmed, so " 12345 " is sent as "12345". No format or emptiness check
        // happens here, so an empty field sends an empty string.
        LoginPostServiceManager.sendVerificationCode(new PostVerificationCodeBean(listener.activity.mEtPhoneNum.getText().toString().trim()), new RetrievePasswordGetVerificationCodeCallback(listener));
    }

    @Override
    @SingleClick
    public void onClick(final View view) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(RetrievePasswordGetVerificationCodeClickListener.onClickJoinPoint, this, this, view);
            final SingleClickAspect aspect = SingleClickAspect.aspectOf();
            final Object[] args = { this, view, joinPoint };
            aspect.aroundJoinPoint(new RetrievePasswordGetVerificationCodeClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("RetrievePasswordActivity.java", RetrievePasswordGetVerificationCodeClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.RetrievePasswordGetVerificationCodeClickListener", "android.view.View", "v", "", "void"), 271);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
