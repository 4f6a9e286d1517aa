/*
 * Static entry points for LoginPostService. Each call gets a proxy from PartnerHttpKit, runs the
 * request on RxJava's io scheduler and delivers the result to the given Callback on the Android
 * main thread. No state is kept between calls. The subscription is not returned, so a request
 * cannot be cancelled through this class.
 */
package com.quanotor.imerchants.modules.login;

import com.quanotor.imerchants.base.beans.postbeans.PostLoginBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResetPasswordWithoutLogin;
import com.quanotor.imerchants.base.beans.postbeans.PostVerificationCodeBean;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPostServiceManager {

    /**
     * Called once per request, and this class caches no instance.
     */
    private static LoginPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(LoginPostService.class);
    }

    /**
     * 登陆
     */
    public static void login(PostLoginBean loginBean, Callback callback) {
        // subscribeOn keeps the network call off the main thread, and observeOn lets the callback
        // update views directly.
        createApi().login(loginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取登陆用户信息
     */
    public static void getUserInfo(Callback callback) {
        // Same threading as login; nothing is sent besides the request itself.
        createApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 发送验证码
     */
    public static void sendVerificationCode(PostVerificationCodeBean sendCodeBean, Callback callback) {
        // Same scheduling as login; the callback receives an EmptyData envelope.
        createApi().sendVerificationCode(sendCodeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 重置密码
     */
    public static void resetPasswordWithoutLogin(PostResetPasswordWithoutLogin resetPassword, Callback callback) {
        // The reset goes through the same io-to-main-thread path, and its result carries no data
        // beyond the envelope.
        createApi().resetPasswordWithoutLogin(resetPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
