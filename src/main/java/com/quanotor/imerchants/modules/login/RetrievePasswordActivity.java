/*
 * Runs the forgotten-password screen, which has three inputs: phone number, verification code and
 * new password. Each input has an icon, a clear button and an underline that switch to the
 * highlighted look while it has focus. Typing re-checks whether the get-code link and the reset
 * button are enabled. Click listener classes in this package read the package-visible fields to
 * clear inputs, request a code and submit the reset. After a successful code request,
 * countDownTimerStart blocks the get-code link for 60 seconds through the isCountingDown flag,
 * which isGetVerificationEnable also reads. setListeners uses the views found in initViews, so it
 * relies on running after initViews.
 */
package com.quanotor.imerchants.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.utils.ToastUtil;

/**
 * 忘记密码页
 *
 */
public class RetrievePasswordActivity extends BaseActivity {

    private ImageView mIvPhoneNum;
    /**
     * Package-visible so the reset and clear listeners in this package can read or clear its text.
     */
    EditText mEtPhoneNum;
    private ImageView mIvCancelPhoneNum;
    private View mViewUnderlinePhoneNum;
    private ImageView mIvVerificationCode;
    EditText mEtVerificationCode;
    private ImageView mIvCancelVerificationCode;
    private TextView mTvGetVerificationCode;
    private View mViewUnderlineVerificationCode;
    private ImageView mIvPassword;
    EditText mEtPassword;
    private ImageView mIvCancelPassword;
    ImageView mIvShowPassword;
    private View mViewUnderlinePassword;
    private Button mBtnReset;

    boolean isPwdVisible;
    /**
     * Set by countDownTimerStart and cleared in onFinish; while true, the get-code link stays
     * disabled even if a phone number is present.
     */
    private boolean isCountingDown;//是否正在计时

    @Override
    protected int bindTitleBarType() {
        setTitle("找回密码");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initParams(Bundle parms) {

    }

    @Override
    protected void initViews(View rootView) {

        mIvPhoneNum = findViewById(R.id.iv_icon_phone_num_activity_retrieve_password);
        mEtPhoneNum = findViewById(R.id.et_phone_num_activity_retrieve_password);
        mIvCancelPhoneNum = findViewById(R.id.iv_cancel_phone_num_activity_retrieve_password);
        mViewUnderlinePhoneNum = findViewById(R.id.view_underline_phone_num_activity_retrieve_password);
        mIvVerificationCode = findViewById(R.id.iv_icon_verification_code_activity_retrieve_password);
        mEtVerificationCode = findViewById(R.id.et_verification_code_activity_retrieve_password);
        mIvCancelVerificationCode = findViewById(R.id.iv_cancel_verification_code_activity_retrieve_password);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code_activity_retrieve_password);
        mViewUnderlineVerificationCode = findViewById(R.id.view_underline_verification_code_activity_retrieve_password);
        mIvPassword = findViewById(R.id.iv_icon_password_activity_retrieve_password);
        mEtPassword = findViewById(R.id.et_password_activity_retrieve_password);
        mIvCancelPassword = findViewById(R.id.iv_cancel_password_activity_retrieve_password);
        mIvShowPassword = findViewById(R.id.iv_show_password_activity_retrieve_password);
        mViewUnderlinePassword = findViewById(R.id.view_underline_password_activity_retrieve_password);
        mBtnReset = findViewById(R.id.btn_reset_activity_retrieve_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus, the clear button appears only if the field already
                // has text; when it loses focus, the button is always hidden, so only the focused
                // field offers clearing.
                if (hasFocus) {
                    mIvPhoneNum.setImageResource(R.drawable.retrieve_password_page_phone_number_selected);
                    mIvCancelPhoneNum.setVisibility(TextUtils.isEmpty(mEtPhoneNum.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlinePhoneNum.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvPhoneNum.setImageResource(R.drawable.retrieve_password_page_phone_number_normal);
                    mIvCancelPhoneNum.setVisibility(View.INVISIBLE);
                    mViewUnderlinePhoneNum.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes while the field is unfocused skip the visibility and enabling
                // updates, so the buttons only follow edits made in the focused field.
                if (!mEtPhoneNum.hasFocus()) {
                    return;
                }
                mIvCancelPhoneNum.setVisibility(TextUtils.isEmpty(mEtPhoneNum.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                // Only the phone number affects the get-code link; the code and password watchers
                // below update the reset button alone.
                mTvGetVerificationCode.setEnabled(isGetVerificationEnable());
                mBtnReset.setEnabled(isResetButtonEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvVerificationCode.setImageResource(R.drawable.retrieve_password_page_verificationg_code_selected);
                    mIvCancelVerificationCode.setVisibility(TextUtils.isEmpty(mEtVerificationCode.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlineVerificationCode.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvVerificationCode.setImageResource(R.drawable.retrieve_password_page_verificationg_code_normal);
                    mIvCancelVerificationCode.setVisibility(View.INVISIBLE);
                    mViewUnderlineVerificationCode.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same focus guard as the phone watcher; a change here cannot affect the get-code
                // link, so only the reset button is re-checked.
                if (!mEtVerificationCode.hasFocus()) {
                    return;
                }
                mIvCancelVerificationCode.setVisibility(TextUtils.isEmpty(mEtVerificationCode.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                mBtnReset.setEnabled(isResetButtonEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvPassword.setImageResource(R.drawable.landing_page_password_selected);
                    mIvCancelPassword.setVisibility(TextUtils.isEmpty(mEtPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlinePassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvPassword.setImageResource(R.drawable.landing_page_password_normal);
                    mIvCancelPassword.setVisibility(View.INVISIBLE);
                    mViewUnderlinePassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });
        // Besides the common updates, this watcher caps the password at 20 characters.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unfocused changes are ignored here as well, including the length cap below.
                if (!mEtPassword.hasFocus()) {
                    return;
                }
                mIvCancelPassword.setVisibility(TextUtils.isEmpty(mEtPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                mBtnReset.setEnabled(isResetButtonEnable());
                // For example, pasting 25 characters keeps the first 20, puts the cursor at the
                // end and shows the length hint. setText fires this watcher again with 20
                // characters, which fails the check, so there is no loop.
                if (s.length() > 20) {
                    CharSequence newStr = s.subSequence(0, 20);
                    mEtPassword.setText(newStr);
                    mEtPassword.setSelection(newStr.length());
                    ToastUtil.showShort("密码长度为8-20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each listener gets this activity so it can reach the package-visible fields and, for
        // reset, call finish through its callback.
        mIvShowPassword.setOnClickListener(new RetrievePasswordShowPasswordClickListener(this));
        mIvCancelPhoneNum.setOnClickListener(new RetrievePasswordClearPhoneNumClickListener(this));
        mIvCancelVerificationCode.setOnClickListener(new RetrievePasswordClearVerificationCodeClickListener(this));
        mIvCancelPassword.setOnClickListener(new RetrievePasswordClearPasswordClickListener(this));
        mTvGetVerificationCode.setOnClickListener(new RetrievePasswordGetVerificationCodeClickListener(this));
        mBtnReset.setOnClickListener(new RetrievePasswordResetClickListener(this));
    }

    /**
     * 重置按钮是否可用
     *
     * @return true 可用，false不可用
     */
    private boolean isResetButtonEnable() {
        // True only when all three inputs are non-empty; the text is not trimmed here, so a field
        // holding only spaces counts as filled.
        return !TextUtils.isEmpty(mEtPhoneNum.getText().toString())
                && !TextUtils.isEmpty(mEtVerificationCode.getText().toString())
                && !TextUtils.isEmpty(mEtPassword.getText().toString());
    }

    /**
     * 获取验证码按钮是否可用
     *
     * @return true 可用，false不可用
     */
    private boolean isGetVerificationEnable() {
        // Requires a non-empty phone number and no countdown in progress; for example, after the
        // timer ends with the phone field empty, the link stays disabled.
        return !TextUtils.isEmpty(mEtPhoneNum.getText().toString()) && !isCountingDown;

    }

    final void countDownTimerStart() {
        // The flag is set before the enable check so that the check returns false and the link is
        // disabled at once.
        isCountingDown = true;
        mTvGetVerificationCode.setEnabled(isGetVerificationEnable());
        // A 60 000 ms countdown that ticks every 1 000 ms and updates the link text on each tick.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining milliseconds, so 59 800 ms shows as
                // "59s".
                mTvGetVerificationCode.setText((l / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mTvGetVerificationCode.setText("重新获取");
                // The flag is cleared before the enable check; the link is re-enabled only if the
                // phone field still has text.
                isCountingDown = false;
                mTvGetVerificationCode.setEnabled(isGetVerificationEnable());
            }
        }.start();
    }


}
