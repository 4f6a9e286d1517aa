/*
 * Wraps the PosterService HTTP endpoints as static calls that hand their results to a Callback
 * supplied by the caller. Each public method gets a service through createApi and builds the
 * request observable. The network work runs on RxJava's io scheduler, and results are delivered on
 * the Android main thread, so callbacks may update views directly. No state is kept between calls.
 * Endpoints that take no parameters are sent a new EmptyData object as their request argument.
 */
package com.quanotor.imerchants.modules.crm.poster;

import com.quanotor.imerchants.base.beans.postbeans.ClueDetailPageReq;
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailReq;
import com.quanotor.imerchants.base.beans.postbeans.PostAddShareCount;
import com.quanotor.imerchants.base.beans.postbeans.PostAuthBean;
import com.quanotor.imerchants.base.beans.postbeans.PostHousePoster;
import com.quanotor.imerchants.base.beans.postbeans.PostMaterialList;
import com.quanotor.imerchants.base.beans.postbeans.PostPosterShareUrl;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectPoster;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All members are static and the class declares no fields, so nothing here needs an instance or
 * initialisation order.
 */
public class PosterServiceManager {

    /**
     * Asks the PartnerHttpKit singleton for a PosterService on every call; this class caches none,
     * so any reuse is left to the kit.
     */
    private static PosterService createApi() {
        return PartnerHttpKit.getInstance().createApi(PosterService.class);
    }

    /**
     * The service method takes a request argument even here, so a fresh EmptyData is passed in
     * place of real parameters.
     */
    public static void getPostTypeList(Callback callback) {
        createApi().getPostTypeList(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void getMaterialList(PostMaterialList postMaterialList, Callback callback) {
        // The caller's request object is passed through unchanged; the same io-then-main-thread
        // chain follows in each method below.
        createApi().getMaterialList(postMaterialList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void getProjectCardTypeList(Callback callback) {
        createApi().getProjectCardTypeList(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * ProjectPosterFragment calls this with a PostProjectPoster built from the selected category
     * id, the 1-based page number and the page size.
     */
    public static void getProjectPosterList(PostProjectPoster postProjectPoster, Callback callback) {
        createApi().getProjectPosterList(postProjectPoster)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void getHouseCardTypeList(Callback callback) {
        createApi().getHouseCardTypeList(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void getHousePosterList(PostHousePoster postCardEntity, Callback callback) {
        createApi().getHousePosterList(postCardEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The share URL comes back only through the callback; nothing is returned or stored here.
     */
    public static void getPosterShareUrl(PostPosterShareUrl posterShareUrl, Callback callback) {
        createApi().getPosterShareUrl(posterShareUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * addShareCount and addClickCount take the same request type and differ only in the service
     * method they call.
     */
    public static void addShareCount(PostAddShareCount postAddShareCount, Callback callback) {
        createApi().addShareCount(postAddShareCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void addClickCount(PostAddShareCount postAddShareCount, Callback callback) {
        createApi().addClickCount(postAddShareCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void uploadPicture(File file, Callback callback) {
        // The body is built from the File itself, so OkHttp reads the file's bytes only when the
        // request is written, not on this line.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        createApi().uploadPicture(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 俱乐部提示
     */
    public static void getClubTips(Callback callback) {
        createApi().getClubTips(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取俱乐部概要数据
     */
    public static void getClubSummary(Callback callback) {
        createApi().getClubSummary(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 个人介绍
     */
    public static void getUserIntroduce(Callback callback) {
        createApi().getUserIntroduce(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 更新个人简介
     */
    public static void updateUserIntroduce(Map<String, Object> postMap, Callback callback) {
        // The map goes to the service as given; no keys are checked or filled in here.
        createApi().updateUserIntroduce(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 发送验证码
     */
    public static void sendAuthCode(PostAuthBean postAuthBean, Callback callback) {

        // The auth bean is passed through as is; any rate limiting of code requests is not handled
        // here.
        createApi().sendAuthCode(postAuthBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 线索查看
     */
    public static void clueDetail(ClueDetailReq clueDetailReq, Callback callback) {
        createApi().clueDetail(clueDetailReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 线索详情页查看
     */
    public static void clueDetailPage(ClueDetailPageReq clueDetailReq, Callback callback) {
        // Takes ClueDetailPageReq, unlike clueDetail, which takes ClueDetailReq.
        createApi().clueDetailPage(clueDetailReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * 获取项目详情
     */
    public static void getProject(String houseId, Callback callback) {
        // getProject and getHouse both send the houseId string alongside an EmptyData body; the id
        // is not checked for null or empty here.
        createApi().getProject(houseId, new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取房源详情
     */
    public static void getHouse(String houseId, Callback callback) {
        createApi().getHouse(houseId, new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
