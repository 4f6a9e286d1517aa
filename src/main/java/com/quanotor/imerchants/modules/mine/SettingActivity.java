/*
 * Builds the settings screen, where the user can log out, change the password or check for an app
 * update. Logout and update both open a CommonDialogFragment, and a confirm click in either comes
 * back to onDialogPositiveClick. That method tells the two dialogs apart only by the tag passed to
 * show(). The update check saves the download URL and status in fields before its dialog appears,
 * so the confirm handler can later hand them to UpdateUtils.
 */
package com.quanotor.imerchants.modules.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CheckUpdateBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.utils.UpdateUtils;
import com.quanotor.imerchants.modules.login.LoginActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.push.PushKit;

import java.util.Objects;

import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CommonDialogFragment.NoticeDialogListener {


    /**
     * Download URL from the most recent update response that carried data; stays null until such a
     * response arrives, and each later check overwrites it.
     */
    private String appUrl;
    /**
     * Status value from the same update response, passed to UpdateUtils.update unchanged alongside
     * appUrl.
     */
    private int status;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int bindTitleBarType() {
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle parms) {

    }

    @Override
    protected void initViews(View view) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置");

        // All three rows share this activity as listener, and onClick tells them apart by view id.
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.ll_change_pwd).setOnClickListener(this);
        findViewById(R.id.ll_check_update).setOnClickListener(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:    //退出登录
                initLogoutDialog();
                break;
            case R.id.ll_change_pwd:    //修改密码
                go(ModifyPasswordActivity.class);
                break;
            case R.id.ll_check_update:  //检查更新
                checkUpdate();
                break;
        }
    }

    /**
     * 请求网络检查更新
     */
    private void checkUpdate() {
        // The request is asynchronous, so the dialog or toast appears only when one of the
        // callbacks below runs.
        MinePostServiceManager.checkUpdate(new SimpleCallback<CheckUpdateBean>() {
            @Override
            public void onResponses(Response<Bean<CheckUpdateBean>> beanResponse) {
                // A null response or body ends the check silently, with neither a toast nor a
                // dialog.
                if (beanResponse == null || beanResponse.body() == null) {
                    return;
                }
                // A code of 122 or missing data shows the server's message as a toast instead of a
                // dialog; in the else branch getData() is therefore non-null.
                if (beanResponse.body().getCode() == 122 || beanResponse.body().getData() == null) {
                    ToastUtil.showShort(beanResponse.body().getMsg());
                } else {
                    CommonDialogFragment fragment = new CommonDialogFragment();
                    Bundle bundle = new Bundle();
                    // Dialog settings are passed as arguments under string keys that
                    // CommonDialogFragment reads; the update dialog uses type 0 and the logout
                    // dialog uses 1.
                    bundle.putInt("type", 0);
                    bundle.putBoolean("cancelable", true);
                    bundle.putString("title", "更新通知");
                    bundle.putString("content", beanResponse.body().getData().getDescription());
                    bundle.putString("positive string", "马上更新");
                    bundle.putString("negative string", "取消");
                    // The fields are written before show(), so a later confirm click reads the
                    // values from this response.
                    appUrl = beanResponse.body().getData().getAppUrl();
                    status = beanResponse.body().getData().getStatus();
                    fragment.setArguments(bundle);
                    // The tag "update" is what onDialogPositiveClick matches on, so renaming it
                    // here means changing that case too.
                    fragment.show(getSupportFragmentManager(), "update");
                }
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    /**
     * 退出登录的dialog
     */
    private void initLogoutDialog() {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("cancelable", true);
        bundle.putString("content", "确定退出当前账号吗？");
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        fragment.setArguments(bundle);
        // The tag "SettingsActivity" marks this as the logout dialog in onDialogPositiveClick.
        fragment.show(getSupportFragmentManager(), "SettingsActivity");
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        // requireNonNull throws if a dialog reaches here without a tag. A tag matching neither
        // case does nothing and leaves the dialog open.
        switch (Objects.requireNonNull(dialog.getTag())) {
            case "SettingsActivity":
                // The token, push alias and stored user_id are all cleared before navigating, so
                // the login screen starts without the old session.
                CacheUtil.clearToken(this);
                PushKit.getPushSettingManager().deleteAlias(this);
                SPUtils.getInstance().put("user_id", "");

                go(LoginActivity.class);
                // With includeSelf false, every activity above LoginActivity on the stack is
                // finished and LoginActivity itself stays.
                ActivityUtils.finishToActivity(LoginActivity.class, false);
                dialog.dismiss();
                break;
            case "update":
                // An empty or null appUrl skips the update, and the dialog is only dismissed.
                if (!TextUtils.isEmpty(appUrl)) {
                    UpdateUtils.update(this, appUrl, status);
                }

                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        // Cancel behaves the same for both dialogs: it only dismisses, and no state is touched.
        dialog.dismiss();

    }
}
