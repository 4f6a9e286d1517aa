/*
 * Declares the Retrofit call that posts a type bean as the JSON body to the dictionary list path
 * and returns the wrapped response as an RxJava Observable.
 */
package com.quanotor.imerchants.modules.publicinfo;

import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.partner.httplibrary.Bean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PublicPostService {

    /**
     * 获取字典列表
     */
    @POST("/app/dictionary/list")
    Observable<Response<Bean<ResGetDictionaryList>>> getDictionaryList(@Body PostTypeBean postTypeBean);

}
