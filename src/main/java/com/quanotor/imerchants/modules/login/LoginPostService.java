/*
 * Declares the Retrofit endpoints for logging in, fetching the logged-in user, sending a phone
 * verification code and resetting a password without a session. Each one POSTs its bean as the
 * request body and returns an Observable of the full HTTP response wrapping a Bean envelope.
 */
package com.quanotor.imerchants.modules.login;

import com.quanotor.imerchants.base.beans.postbeans.PostLoginBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResetPasswordWithoutLogin;
import com.quanotor.imerchants.base.beans.postbeans.PostVerificationCodeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginPostService {

    @POST("/app/login")
    Observable<Response<Bean<ResLoginBean>>> login(@Body PostLoginBean postLoginBean);


    /**
     * Takes no body, so no argument here chooses which user comes back.
     */
    @POST("/app/getLoginUserInfo")
    Observable<Response<Bean<ResLoginBean>>> getUserInfo();

    /**
     * The payload type is EmptyData, so callers learn only the envelope and HTTP status.
     */
    @POST("/app/sendPhoneCode")
    Observable<Response<Bean<EmptyData>>> sendVerificationCode(@Body PostVerificationCodeBean sendCodeBean);

    @POST("/app/resetPasswd")
    Observable<Response<Bean<EmptyData>>> resetPasswordWithoutLogin(@Body PostResetPasswordWithoutLogin resetPassword);
}
