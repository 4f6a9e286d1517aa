/*
 * Submits the password reset from the forgotten-password screen. onClick builds a join point and
 * hands a closure to SingleClickAspect's around advice. When the advice proceeds, the closure
 * calls onClickAroundBody, which hides the keyboard and posts the phone number, code and encrypted
 * password. The result arrives in RetrievePasswordResetCallback, which shows the outcome and
 * closes the activity on success.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.postbeans.PostResetPasswordWithoutLogin;
import com.quanotor.imerchants.base.utils.EncryptUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//重置按钮
class RetrievePasswordResetClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    /**
     * Created once when the class loads; every click builds its join point from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        RetrievePasswordResetClickListener.initJoinPoints();
    }

    RetrievePasswordResetClickListener(final RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(final RetrievePasswordResetClickListener listener, final View view, final JoinPoint joinPoint) {
        // The keyboard is hidden before the request, so the toast from the reply is not covered.
        KeyboardUtils.hideSoftInput(view);
        // Each input is trimmed before it is sent. The password is trimmed before encryption, so "
        // secret1 " is encrypted as "secret1". The callback receives this listener so it can reach
        // the activity.
        LoginPostServiceManager.resetPasswordWithoutLogin(new PostResetPasswordWithoutLogin(listener.activity.mEtPhoneNum.getText().toString().trim(), listener.activity.mEtVerificationCode.getText().toString().trim(), EncryptUtil.encryptPassword(listener.activity.mEtPassword.getText().toString().trim())), new RetrievePasswordResetCallback(listener));
    }

    @Override
    @SingleClick
    public void onClick(final View view) {
        try {
            // The join point records this listener as this and target, and the clicked view as the
            // only argument.
            final JoinPoint joinPoint = Factory.makeJP(RetrievePasswordResetClickListener.onClickJoinPoint, this, this, view);
            final SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The element order must match the indexes RetrievePasswordResetClickClosure reads in
            // run.
            final Object[] args = { this, view, joinPoint };
            aspect.aroundJoinPoint(new RetrievePasswordResetClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // A checked throwable from the advice goes out unchanged, without being wrapped.
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("RetrievePasswordActivity.java", RetrievePasswordResetClickListener.class);
        // Builds the static part for the execution of this listener's public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.RetrievePasswordResetClickListener", "android.view.View", "v", "", "void"), 300);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable keeps its own type. Because the method is
        // declared to return RuntimeException, callers can write throw rethrow(...) and the
        // compiler treats that path as ending there.
        throw (T) thrown;
    }
}
