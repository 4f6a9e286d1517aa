/*
 * Retrofit declaration of three POST endpoints: password reset, latest app version and avatar
 * update. Each returns an Observable of the raw Response wrapping a Bean.
 */
package com.quanotor.imerchants.modules.mine;

import com.quanotor.imerchants.base.beans.CheckUpdateBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResetPassword;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateAvatar;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MinePostService {
    @POST("/app/resetMyPasswd")
    Observable<Response<Bean<EmptyData>>> resetPassword(@Body PostResetPassword resetPassword);


    @POST("/app/appVersion/getLatestInfo")
    Observable<Response<Bean<CheckUpdateBean>>> checkUpdate();

    /**
     * The body is posted as the request payload.
     */
    @POST("/app/user/updateAvatar")
    Observable<Response<Bean<EmptyData>>> updateAvatar(@Body PostUpdateAvatar postResetPassword);


}
