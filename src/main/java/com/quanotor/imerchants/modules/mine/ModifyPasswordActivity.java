/*
 * Screen where the user enters the current and a new password and submits them. The two input rows
 * are wired the same way. Focus changes restyle the row's icon, clear button and underline. A text
 * watcher keeps the clear button and submit button in step and caps input at 20 characters. An eye
 * icon toggles masking. The submit button is enabled only while both fields hold text, and its
 * click is handed to ModifyPasswordResetClickListener along with this activity.
 */
package com.quanotor.imerchants.modules.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.utils.ToastUtil;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Whether the new-password field shows plain text. It starts false, so the field is treated as
     * masked until the first toggle, and only the eye icon click flips it.
     */
    boolean isPwdVisible = false;// true：显示密码 false：隐藏密码
    private ImageView mIvPassword;
    EditText mEtPassword;
    private ImageView mIvCancelPassword;
    ImageView mIvShowPassword;
    private View mViewUnderlinePassword;
    private ImageView mIvOldPassword;
    EditText mEtOldPassword;
    private ImageView mIvCancelOldPassword;
    ImageView mIvShowOldPassword;
    /**
     * A separate visibility flag for the old-password field, so each eye icon toggles only its own
     * field.
     */
    private boolean isOldPwdVisible = false;
    private View mViewUnderlineOldPassword;
    private Button mBtnReset;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("修改密码");
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle parms) {
    }

    @Override
    protected void initViews(View view) {
        // Looks up every view once. The listeners in setListeners dereference these fields, so
        // this must have run before them.
        mIvPassword = (ImageView) findViewById(R.id.iv_icon_password_activity_modify_password);
        mEtPassword = (EditText) findViewById(R.id.et_password_activity_modify_password);
        mIvCancelPassword = (ImageView) findViewById(R.id.iv_cancel_password_activity_modify_password);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password_activity_modify_password);
        mViewUnderlinePassword = findViewById(R.id.view_underline_password_activity_modify_password);
        mIvOldPassword = (ImageView) findViewById(R.id.iv_icon_old_password_activity_modify_password);
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password_activity_modify_password);
        mIvCancelOldPassword = (ImageView) findViewById(R.id.iv_cancel_old_password_activity_modify_password);
        mIvShowOldPassword = (ImageView) findViewById(R.id.iv_show_old_password_activity_modify_password);
        mViewUnderlineOldPassword = findViewById(R.id.view_underline_verification_code_activity_modify_password);
        mBtnReset = (Button) findViewById(R.id.btn_reset_activity_modify_password);
    }

    @Override
    protected void setListeners() {
        // A focused row gets the selected icon and the primary-colour underline, and its clear
        // icon shows only if the field already has text. Losing focus always hides the clear icon,
        // so only the focused row can show one.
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
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made while the field is unfocused are ignored, so they change neither the
                // clear icon nor the submit button.
                if (!mEtPassword.hasFocus()) {
                    return;
                }
                mIvCancelPassword.setVisibility(TextUtils.isEmpty(mEtPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                // Re-evaluated on every edit of either field, because the button needs both fields
                // to be non-empty.
                mBtnReset.setEnabled(isResetButtonEnable());
                // Example: pasting 25 characters keeps the first 20. The setText call fires this
                // watcher again with 20 characters, which fails this check, so the re-entry stops
                // after one pass.
                if (s.length() > 20) {
                    // 超过20位
                    CharSequence charSequence = s.subSequence(0, 20);
                    mEtPassword.setText(charSequence);
                    // Moves the cursor after the kept text, position 20, so typing continues at
                    // the end.
                    mEtPassword.setSelection(charSequence.length());

                    ToastUtil.showShort("密码长度为8-20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them. The flag and the icon change together,
                // so the icon always matches the current mode.
                if (isPwdVisible) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdVisible = false;
                    mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_normal);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdVisible = true;
                    mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_selected);
                }
                // Puts the cursor back at the end after the transformation swap. This step is
                // skipped when the field is empty.
                if (mEtPassword.getText() != null && !TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
        mIvCancelPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Clearing fires the text watcher. If the field has focus, the watcher then hides
                // this icon and disables the submit button.
                mEtPassword.setText("");
            }
        });

        // Mirrors the new-password focus handling for the old-password row, using that row's own
        // icon, clear button and underline.
        mEtOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvOldPassword.setImageResource(R.drawable.landing_page_password_selected);
                    mIvCancelOldPassword.setVisibility(TextUtils.isEmpty(mEtOldPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlineOldPassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvOldPassword.setImageResource(R.drawable.landing_page_password_normal);
                    mIvCancelOldPassword.setVisibility(View.INVISIBLE);
                    mViewUnderlineOldPassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });
        mEtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same focus guard, 20-character cap and button update as the new-password
                // watcher.
                if (!mEtOldPassword.hasFocus()) {
                    return;
                }
                mIvCancelOldPassword.setVisibility(TextUtils.isEmpty(mEtOldPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                mBtnReset.setEnabled(isResetButtonEnable());
                if (s.length() > 20) {
                    // 超过20位
                    CharSequence charSequence = s.subSequence(0, 20);
                    mEtOldPassword.setText(charSequence);
                    mEtOldPassword.setSelection(charSequence.length());

                    ToastUtil.showShort("密码长度为8-20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvShowOldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Same toggle as the new-password eye icon, but driven by isOldPwdVisible.
                if (isOldPwdVisible) {
                    mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isOldPwdVisible = false;
                    mIvShowOldPassword.setImageResource(R.drawable.landing_page_hide_password_normal);
                } else {
                    mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isOldPwdVisible = true;
                    mIvShowOldPassword.setImageResource(R.drawable.landing_page_hide_password_selected);
                }
                if (mEtOldPassword.getText() != null && !TextUtils.isEmpty(mEtOldPassword.getText().toString())) {
                    mEtOldPassword.setSelection(mEtOldPassword.getText().length());
                }
            }
        });
        mIvCancelOldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // As with the new-password clear icon, the watcher reacts to this only while the
                // field has focus.
                mEtOldPassword.setText("");
            }
        });
        // The activity is passed in so the listener and ModifyPasswordResetCallback can reach it
        // through the listener's activity field.
        mBtnReset.setOnClickListener(new ModifyPasswordResetClickListener(this));
    }

    // 是否可以提交修改
    private boolean isResetButtonEnable() {
        // Only emptiness is checked here; for example, one character in each field enables the
        // button.
        return !TextUtils.isEmpty(mEtOldPassword.getText().toString()) && !TextUtils.isEmpty(mEtPassword.getText().toString());
    }

    @Override
    protected void initData() {

    }

}
