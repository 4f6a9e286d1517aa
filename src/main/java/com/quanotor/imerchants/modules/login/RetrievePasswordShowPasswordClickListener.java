/*
 * Toggles whether the retrieve-password field shows its text, with the click first passed to
 * SingleClickAspect. The activity's isPwdVisible flag is the shared state. The body reads it to
 * pick the next mode, then flips it together with the transformation method and the eye icon.
 * onClick builds the join point and a RetrievePasswordShowPasswordClickClosure, and the toggle
 * runs when the aspect proceeds into onClickAroundBody.
 */
package com.quanotor.imerchants.modules.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//显示、隐藏密码
class RetrievePasswordShowPasswordClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;
    /**
     * Declared before the static block so this null initializer does not overwrite the assignment
     * made in initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        RetrievePasswordShowPasswordClickListener.initJoinPoints();
    }

    RetrievePasswordShowPasswordClickListener(final RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(final RetrievePasswordShowPasswordClickListener listener, final View view, final JoinPoint joinPoint) {
        RetrievePasswordActivity activity = listener.activity;
        // Visible text is masked again and gets the normal icon, while masked text is shown
        // plainly with the selected icon. Flag, method and icon must change together, or later
        // clicks pick the wrong mode.
        if (activity.isPwdVisible) {
            activity.mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.isPwdVisible = false;
            activity.mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_normal);
        } else {
            activity.mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.isPwdVisible = true;
            activity.mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_selected);
        }
        // Puts the cursor after the last character, for example index 3 for "abc"; empty or null
        // text skips the move.
        if (activity.mEtPassword.getText() != null && !TextUtils.isEmpty(activity.mEtPassword.getText().toString())) {
            activity.mEtPassword.setSelection(activity.mEtPassword.getText().length());
        }
    }

    @Override
    @SingleClick
    public void onClick(final View view) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(RetrievePasswordShowPasswordClickListener.onClickJoinPoint, this, this, view);
            final SingleClickAspect aspect = SingleClickAspect.aspectOf();
            final Object[] args = { this, view, joinPoint };
            // The args order of listener, view and join point matches the casts in the closure's
            // run.
            aspect.aroundJoinPoint(new RetrievePasswordShowPasswordClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("RetrievePasswordActivity.java", RetrievePasswordShowPasswordClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.RetrievePasswordShowPasswordClickListener", "android.view.View", "v", "", "void"), 236);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
