/*
 * Drives the login screen: it finds the input views, prefills the enterprise and user names from
 * cached login data, and restyles each of the three fields on focus and text changes. Every
 * handled text change calls isLoginButtonEnable to decide whether the login button is enabled, and
 * password input is capped at 20 characters. Delete, submit and forgot-password clicks go to
 * separate listener classes in this package, which read the EditText fields directly. BaseActivity
 * must run initViews before initData and setListeners, because both dereference the views found
 * there.
 */
package com.quanotor.imerchants.modules.login;

import android.content.Intent;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.common.WebViewActivity;
import com.quanotor.partner.push.PushKit;

public class LoginActivity extends BaseActivity {
    private ImageView mIvEnterpriseAccount;
    /**
     * Package-private rather than private, like the other two EditText fields, because the click
     * listener classes in this package read or clear it.
     */
    EditText mEtEnterpriseAccount;
    private ImageView mIvDeleteEnterpriseAccount;
    private View mViewUnderlineEnterpriseAccount;

    private ImageView mIvPersonalAccount;
    EditText mEtPersonalAccount;
    private ImageView mIvDeletePersonalAccount;
    private View mViewUnderlinePersonalAccount;

    private ImageView mIvPassword;
    EditText mEtPassword;
    private ImageView mIvDeletePassword;
    private ImageView mIvShowPassword;
    private View mViewUnderlinePassword;
    private Button mBtnLogin;
    private TextView mTvForgetPwd;
    /**
     * False by default, so the password starts masked and the first tap on the eye icon reveals
     * it.
     */
    private boolean isPwdVisible;

    @Override
    protected int bindTitleBarType() {
        return BaseActivity.NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initParams(Bundle extras) {

    }

    /**
     * Every later setup step assumes these lookups succeeded; a view missing from the layout
     * leaves its field null.
     */
    @Override
    protected void initViews(View v) {
        BarUtils.setNavBarVisibility(this, true);
        setStatusBarBlack(true);

        mIvEnterpriseAccount = findViewById(R.id.iv_icon_enterprise_account_activity_login);
        mEtEnterpriseAccount = findViewById(R.id.et_enterprise_account_activity_login);
        mIvDeleteEnterpriseAccount = findViewById(R.id.iv_cancel_enterprise_account_activity_login);
        mViewUnderlineEnterpriseAccount = findViewById(R.id.view_underline_enterprise_account_activity_login);

        mIvPersonalAccount = findViewById(R.id.iv_icon_personal_account_activity_login);
        mEtPersonalAccount = findViewById(R.id.et_personal_account_activity_login);
        mIvDeletePersonalAccount = findViewById(R.id.iv_cancel_personal_account_activity_login);
        mViewUnderlinePersonalAccount = findViewById(R.id.view_underline_personal_account_activity_login);

        mIvPassword = findViewById(R.id.iv_icon_password_activity_login);
        mEtPassword = findViewById(R.id.et_password_activity_login);
        mIvDeletePassword = findViewById(R.id.iv_cancel_password_activity_login);
        mIvShowPassword = findViewById(R.id.iv_show_password_activity_login);
        mViewUnderlinePassword = findViewById(R.id.view_underline_password_activity_login);
        mBtnLogin = findViewById(R.id.btn_login_activity_login);
        mTvForgetPwd = findViewById(R.id.tv_forget_pwd_activity_login);
    }

    @Override
    protected void initData() {
        // Rebuilds the last saved login response from the cache. A null result returns early,
        // which also skips the push cleanup at the end of this method.
        ResLoginBean resLoginBean = GsonUtils.fromJson(CacheUtil.readUserData(this), ResLoginBean.class);
        if (resLoginBean == null) {
            return;
        }
        // Only the two names are prefilled; nothing here fills the password field from the cache.
        if (resLoginBean.getUser() != null) {
            mEtEnterpriseAccount.setText(resLoginBean.getUser().getEnterpriseName());
            mEtPersonalAccount.setText(resLoginBean.getUser().getUserName());
        }
        // When the password already has text, focus moves to it and the cursor goes after its last
        // character.
        if (mEtPassword.getText() != null && !TextUtils.isEmpty(mEtPassword.getText().toString())) {
            mEtPassword.requestFocus();
            mEtPassword.setSelection(mEtPassword.getText().length());
        }

        // Clears shown notifications and drops the push alias; LoginSubmitCallback sets a new
        // alias after a successful login.
        PushKit.getPushSettingManager().clearAllNotifications(this);
        PushKit.getPushSettingManager().deleteAlias(this);
    }

    @Override
    protected void setListeners() {
        // Gaining focus swaps in the selected icon and the primary-color underline, and shows the
        // delete icon only when there is text. Losing focus restores the normal icon and the
        // partner_DDDDDD underline, and always hides the delete icon. The other two fields repeat
        // this pattern.
        mEtEnterpriseAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view , boolean b) {
                if (b) {
                    mIvEnterpriseAccount.setImageResource(R.drawable.landing_page_enterprise_accounte_selected);
                    mIvDeleteEnterpriseAccount.setVisibility(TextUtils.isEmpty(mEtEnterpriseAccount.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlineEnterpriseAccount.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvEnterpriseAccount.setImageResource(R.drawable.landing_page_enterprise_accounte_normal);
                    mIvDeleteEnterpriseAccount.setVisibility(View.INVISIBLE);
                    mViewUnderlineEnterpriseAccount.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });

        // Keeps the delete icon in step with the text and re-evaluates the login button after each
        // edit.
        mEtEnterpriseAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made while the field lacks focus, such as text set from code, neither
                // toggle the delete icon nor re-evaluate the button.
                if (!mEtEnterpriseAccount.hasFocus()) {
                    return;
                }
                mIvDeleteEnterpriseAccount.setVisibility(TextUtils.isEmpty(mEtEnterpriseAccount.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                // Checks all three fields, so an edit to any one of them can enable or disable the
                // button.
                mBtnLogin.setEnabled(isLoginButtonEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPersonalAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view , boolean b) {
                if (b) {
                    mIvPersonalAccount.setImageResource(R.drawable.landing_page_personal_accounte_selected);
                    mIvDeletePersonalAccount.setVisibility(TextUtils.isEmpty(mEtPersonalAccount.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlinePersonalAccount.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvPersonalAccount.setImageResource(R.drawable.landing_page_personal_accounte_normal);
                    mIvDeletePersonalAccount.setVisibility(View.INVISIBLE);
                    mViewUnderlinePersonalAccount.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });

        mEtPersonalAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mEtPersonalAccount.hasFocus()) {
                    return;
                }
                // Same as the enterprise watcher, but it tests the new text s directly, which here
                // equals the field's current text.
                mIvDeletePersonalAccount.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                mBtnLogin.setEnabled(isLoginButtonEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view , boolean b) {
                if (b) {
                    mIvPassword.setImageResource(R.drawable.landing_page_password_selected);
                    mIvDeletePassword.setVisibility(TextUtils.isEmpty(mEtPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mViewUnderlinePassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_primary_color));
                } else {
                    mIvPassword.setImageResource(R.drawable.landing_page_password_normal);
                    mIvDeletePassword.setVisibility(View.INVISIBLE);
                    mViewUnderlinePassword.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.partner_DDDDDD));
                }
            }
        });
        // Besides the usual icon and button updates, this watcher enforces the 20-character cap.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mEtPassword.hasFocus()) {
                    return;
                }
                mIvDeletePassword.setVisibility(TextUtils.isEmpty(mEtPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                mBtnLogin.setEnabled(isLoginButtonEnable());
                // Example: pasting 25 characters gives s a length of 25, so only the first 20 are
                // kept. setText fires this watcher again with 20 characters, which is not over the
                // limit, so the truncation does not repeat. The cursor then goes after the 20th
                // character, and a toast shows the allowed length.
                if (s.length() > 20) {
                    CharSequence newCs = s.subSequence(0, 20);
                    mEtPassword.setText(newCs);
                    mEtPassword.setSelection(newCs.length());
                    ToastUtil.showShort("密码长度为8-20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Switches between masked and plain display. HideReturnsTransformationMethod shows the
        // characters as typed, and the eye icon changes to match the new state.
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPwdVisible) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdVisible = false;
                    mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_normal);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdVisible = true;
                    mIvShowPassword.setImageResource(R.drawable.landing_page_hide_password_selected);
                }
                // Moves the cursor back to the end after the display mode changes, but only when
                // there is text to select.
                if (mEtPassword.getText() != null && !TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });

        // Each delete icon, the login button and the forgot-password text get their own listener
        // class, which takes this activity so it can reach its fields.
        mIvDeleteEnterpriseAccount.setOnClickListener(new LoginClearEnterpriseAccountClickListener(this));

        mIvDeletePersonalAccount.setOnClickListener(new LoginClearPersonalAccountClickListener(this));

        mIvDeletePassword.setOnClickListener(new LoginClearPasswordClickListener(this));

        mBtnLogin.setOnClickListener(new LoginSubmitClickListener(this));

        mTvForgetPwd.setOnClickListener(new LoginForgetPasswordClickListener(this));

        // Opens the software license agreement in WebViewActivity, passing a fixed web address as
        // params1 and the page title as params2.
        findViewById(R.id.tv_user_protocol_part_2_activity_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this , WebViewActivity.class);
                intent.putExtra("params1" , "https://protocol.example/park-protocol/");
                intent.putExtra("params2" , "云招商软件许可及服务协议");
                startActivity(intent);
            }
        });
    }

    /**
     * True only when none of the three fields is empty; for example, enterprise "a", user "b" and
     * an empty password give false. Whitespace counts as text here, although the submit listener
     * trims values before sending them.
     */
    private boolean isLoginButtonEnable() {
        return !(TextUtils.isEmpty(mEtEnterpriseAccount.getText().toString()) || TextUtils.isEmpty(mEtPersonalAccount.getText().toString()) || TextUtils
                .isEmpty(mEtPassword.getText().toString()));
    }

}
