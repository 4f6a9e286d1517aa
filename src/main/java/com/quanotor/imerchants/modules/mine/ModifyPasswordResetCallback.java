/*
 * Receives the reply to a password-change request and reaches the screen through the click
 * listener's activity field. A successful body clears the cached token, deletes the push alias,
 * opens LoginActivity and finishes activities back to it. An unsuccessful body shows the server's
 * message. A failed call is logged and shown to the user through its display message.
 */
package com.quanotor.imerchants.modules.mine;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.login.LoginActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.push.PushKit;

import retrofit2.Response;

class ModifyPasswordResetCallback extends SimpleCallback<EmptyData> {
    final ModifyPasswordResetClickListener clickListener;

    ModifyPasswordResetCallback(ModifyPasswordResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponses(Response<Bean<EmptyData>> response) {
        // A null response or a null body produces no feedback at all.
        if (response != null && response.body() != null) {
            if (response.body().isSuccess()) {
                ToastUtil.showShort("密码修改成功");
                // The token and the push alias are dropped before leaving, so the user has to sign
                // in again on the login screen.
                CacheUtil.clearToken(this.clickListener.activity.getApplicationContext());
                PushKit.getPushSettingManager().deleteAlias(this.clickListener.activity.getApplicationContext());
                this.clickListener.activity.go(LoginActivity.class);
                // The false flag keeps LoginActivity itself while finishing activities back to it.
                ActivityUtils.finishToActivity(LoginActivity.class, false);
                return;
            }
            ToastUtils.showShort(response.body().getMsg());
        }
    }

    @Override
    public void onFailures(ApiException e) {
        // The raw message goes to the log, while the user sees the display message.
        PartnerLogger.d(e.getMessage());
        ToastUtil.showShort(e.getDisplayMessage());
    }
}
