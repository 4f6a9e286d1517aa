/*
 * Retrofit service with two POST endpoints whose path is supplied on each call. Because
 * encoded=true, the url string is inserted without escaping, so it may contain slashes. upload
 * sends a multipart body of named parts plus one file part, while md5 sends a ReqMd5 as the
 * request body. Both return an RxJava Observable emitting the full Retrofit Response that wraps a
 * Bean.
 */
package com.quanotor.partner.imageuploadlibrary;

import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.imageuploadlibrary.bean.ReqMd5;
import com.quanotor.partner.imageuploadlibrary.bean.ResUpload;
import com.quanotor.partner.imageuploadlibrary.bean.ResultMd5;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface PartnerImageUploadInterfaces {
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    @Multipart
    Observable<Response<Bean<ResUpload>>> upload(@Path(value = "url", encoded = true) String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @HTTP(method = "POST", path = "{url}", hasBody = true)
    Observable<Response<Bean<ResultMd5>>> md5(@Path(value = "url", encoded = true) String url, @Body ReqMd5 reqMd5);

}
