/*
 * Sends two kinds of request through the API shared from ClientManager: an MD5 check that posts a
 * ReqMd5, and a multipart file upload. Each runs the network call on an RxJava io thread and
 * delivers the outcome to the given SimpleCallback on the Android main thread. A null or empty url
 * falls back to the matching PartnerImageUploadKit constant. When that constant is empty too,
 * nothing is sent and the callback is never invoked.
 */
package com.quanotor.partner.imageuploadlibrary.upload;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imageuploadlibrary.PartnerImageUploadKit;
import com.quanotor.partner.imageuploadlibrary.bean.ReqMd5;
import com.quanotor.partner.imageuploadlibrary.bean.ResultMd5;
import com.quanotor.partner.imageuploadlibrary.utils.PhotoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 文件上传管理类
 */

public class UploadManager extends ClientManager {


    public static void md5(ReqMd5 reqMd5, ResultMd5 checkMd5, SimpleCallback callback) {
        md5(null, reqMd5, checkMd5, callback);
    }

    public static void md5(String url, ReqMd5 reqMd5, final ResultMd5 checkMd5, SimpleCallback callback) {
        // A url from the caller takes priority; otherwise MD5_URL is used, and when both are empty
        // the method returns without notifying the callback.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(PartnerImageUploadKit.MD5_URL)) {
                return;
            }
            url = PartnerImageUploadKit.MD5_URL;
        }
        // doOnNext sits after observeOn, so it runs on the main thread and merges the result into
        // checkMd5 before the callback receives the same response.
        getApi().md5(url, reqMd5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Response<Bean<ResultMd5>>>() {
                    @Override
                    public void accept(Response<Bean<ResultMd5>> beanResponse) throws Exception {

                        // A missing response or body is only logged here; the response still flows
                        // on to the callback.
                        if (null == beanResponse || null == beanResponse.body()) {
                            Logger.e("PhotoManager md5 is null");
                            return;
                        }

                        Bean<ResultMd5> body = beanResponse.body();
                        // Only a body reporting success passes its data, together with checkMd5,
                        // to PhotoUtils.integrateMd5; otherwise checkMd5 is left untouched.
                        if (body.isSuccess() == true) {
                            PhotoUtils.integrateMd5(body.getData(), checkMd5);
                        }

                    }
                }).subscribe(callback);
    }




    /**
     * Package-private shortcut that always targets the default UPLOAD_URL.
     */
    static void upload(Map<String, RequestBody> params, MultipartBody.Part file, SimpleCallback callback) {
        upload(null, params, file, callback);
    }

    /**
     * 文件上传任务
     *
     * @param url
     * @param params
     * @param file
     * @param callback
     */
    static void upload(String url, Map<String, RequestBody> params, MultipartBody.Part file, SimpleCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(PartnerImageUploadKit.UPLOAD_URL)){
                return;
            }
            url = PartnerImageUploadKit.UPLOAD_URL;
        }
        // No success filtering happens here; the callback receives the raw response or the error.
        getApi().upload(url, params, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
