/*
 * Handles the result of the login request. On success it stores the user id, the serialized login
 * data and the menu list, and registers the push alias; it then saves the token and opens the home
 * screen. A missing token header stops before navigation and leaves the stored data in place. A
 * non-success body shows the server message, and a transport failure is logged and shown as a
 * toast.
 */
package com.quanotor.imerchants.modules.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshHomeInfoEvent;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.home.HomeActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.PartnerHttpKit;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.push.PushKit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

class LoginSubmitCallback extends SimpleCallback<ResLoginBean> {
    final LoginSubmitClickListener listener;

    LoginSubmitCallback(LoginSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponses(Response<Bean<ResLoginBean>> response) {
        // A null response or a null body is ignored without any message.
        if (response != null && response.body() != null) {
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {
                    if (response.body().getData().getUser() != null) {
                        SPUtils.getInstance().put("user_id", response.body().getData().getUser().getId());
                    }
                    CacheUtil.writeUserData(this.listener.loginActivity, GsonUtils.toJson(response.body().getData()));
                    CacheUtil.writeMenuList(response.body().getData().getMenuList());
                    // The alias is the user id and is set only when that id is non-empty;
                    // LoginActivity deletes the alias when its data loads.
                    if (response.body().getData().getUser() != null && !TextUtils.isEmpty(response.body().getData().getUser().getId())) {
                        PushKit.getPushSettingManager().setAlias(this.listener.loginActivity, response.body().getData().getUser().getId());
                    }
                }

                // The token comes from a response header, not the body. It is cached and also put
                // into PartnerHttpKit's header map, which the submit listener clears before each
                // attempt.
                if (response.headers() != null && !TextUtils.isEmpty(response.headers().get("token"))) {
                    CacheUtil.writeToken(this.listener.loginActivity, response.headers().get("token"));
                    PartnerHttpKit.getInstance().getHeadersMap().put("token", response.headers().get("token"));
                } else {
                    ToastUtil.showShortCenter("未获取token数据");
                    return;
                }

                // Asks the home data to refresh, then finishes the login screen once HomeActivity
                // has been started.
                EventBus.getDefault().post(new RefreshHomeInfoEvent());
                this.listener.loginActivity.go(HomeActivity.class);
                this.listener.loginActivity.finish();
            } else {
                ToastUtil.showShortCenter(response.body().getMsg());
            }
        }

    }

    @Override
    public void onFailures(ApiException e) {
        PartnerLogger.d(e.getMessage());
        ToastUtil.showShortCenter(e.getDisplayMessage());
    }
}
