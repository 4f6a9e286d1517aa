/*
 * Static wrappers that ask PartnerHttpKit for a MinePostService on each call. Each one subscribes
 * the request on the io scheduler, delivers the result on the Android main thread and hands it to
 * the given Callback.
 */
package com.quanotor.imerchants.modules.mine;

import com.quanotor.imerchants.base.beans.postbeans.PostResetPassword;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateAvatar;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePostServiceManager {


    /**
     * The instance is fetched anew on every call and is not stored in a field.
     */
    private static MinePostService createApi() {
        MinePostService minePostService = PartnerHttpKit.getInstance().createApi(MinePostService.class);
        return minePostService;
    }

    public static void modifyPassword(PostResetPassword resetPassword, Callback callback) {
        createApi().resetPassword(resetPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    public static void checkUpdate(Callback callback) {
        createApi().checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    public static void updateAvatar(PostUpdateAvatar postResetPassword, Callback callback) {
        createApi().updateAvatar(postResetPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

}
