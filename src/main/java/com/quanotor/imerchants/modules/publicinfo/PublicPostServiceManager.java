/*
 * Wraps the dictionary request so callers receive results on the Android main thread. It creates
 * the Retrofit service through the shared PartnerHttpKit instance and subscribes the given
 * callback to the resulting Observable.
 */
package com.quanotor.imerchants.modules.publicinfo;

import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PublicPostServiceManager {

    /**
     * A new service proxy is requested on every call instead of being kept in a field.
     */
    private static PublicPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(PublicPostService.class);
    }

    /**
     * 获取字典列表
     */
    public static void getDictionaryList(PostTypeBean postTypeBean, Callback callback) {
        // The request runs on the IO scheduler and the callback is invoked on the main thread, so
        // the callback may update views directly.
        createApi().getDictionaryList(postTypeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

}
