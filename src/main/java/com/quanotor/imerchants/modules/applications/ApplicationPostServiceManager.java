/*
 * Wraps each sales and contract endpoint of ApplicationPostService in a static method that takes a
 * request bean and a callback, so screens never deal with the service interface or RxJava
 * directly. Every method builds the service through PartnerHttpKit. It subscribes on the RxJava io
 * scheduler so the request runs off the UI thread, and observes on the Android main thread so the
 * callback may update views. The class holds no state, so its methods can be called in any order.
 * Each returns at once, and the result arrives later through the callback.
 */
package com.quanotor.imerchants.modules.applications;

import com.quanotor.imerchants.base.beans.PostDynamicComment;
import com.quanotor.imerchants.base.beans.PostDynamicCommentDelete;
import com.quanotor.imerchants.base.beans.PostDynamicListBean;
import com.quanotor.imerchants.base.beans.PostDynamicStar;
import com.quanotor.imerchants.base.beans.postbeans.PostAnnexBean;
import com.quanotor.imerchants.base.beans.postbeans.PostContractHistory;
import com.quanotor.imerchants.base.beans.postbeans.PostContractId;
import com.quanotor.imerchants.base.beans.postbeans.PostContractListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostContractWriteFollowUpBean;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostListTaskBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessReview;
import com.quanotor.imerchants.base.beans.postbeans.PostRentDetailBean;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import retrofit2.Response;

public class ApplicationPostServiceManager {

    /**
     * Asks PartnerHttpKit for a service instance on every call rather than keeping one in a field;
     * whether that instance is reused is decided inside PartnerHttpKit.
     */
    private static ApplicationPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(ApplicationPostService.class);
    }

    /**
     * 获取合同详情数据
     */
    public static void getAgreementDetail(PostIdBean postIdBean, Callback callback) {
        // Passing the Callback to subscribe makes it the observer of the reply or error. The same
        // subscribeOn(io) and observeOn(mainThread) pair repeats in every method below: work
        // happens on io and delivery happens on main.
        createApi().getAgreementDetail(postIdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查看合同审核详情记录
     */
    public static void getContractHistoryList(PostContractHistory postContractHistory, Callback callback) {
        // The PostContractHistory bean selects which contract's audit records come back;
        // getAgreementSurrender takes the same bean type.
        createApi().getContractHistoryList(postContractHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查看租赁详情
     */
    public static void getRentDetail(PostRentDetailBean postIdBean, Callback callback) {
        // The argument is a PostRentDetailBean even though the parameter is named postIdBean.
        createApi().getRentDetail(postIdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同审批列表
     */
    public static void getListTask(PostListTaskBean postListTaskBean, Callback callback) {
        createApi().getListTask(postListTaskBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 审核合同
     */
    public static void processReview(PostProcessReview postProcessReviewBean, Callback callback) {
        createApi().processReview(postProcessReviewBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同管理列表
     */
    public static void getContractList(PostContractListBean postContractListBean, Callback callback) {
        createApi().getContractList(postContractListBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同管理-查看合同终止协议
     */
    public static void getAgreementSurrender(PostContractHistory postContractListBean, Callback callback) {
        // Takes PostContractHistory rather than PostContractListBean, which the parameter name
        // suggests, so the surrender request is built from the same bean type as the history
        // request.
        createApi().getAgreementSurrender(postContractListBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查看合同跟进列表
     */
    public static void getContractFollowList(PostContractId postContractId, Callback callback) {
        // PostContractId is the request type here, while deleting a follow-up takes a PostIdBean
        // instead.
        createApi().getContractFollowList(postContractId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 删除合同跟进
     */
    public static void deleteFollowUp(PostIdBean postContractId, Callback callback) {
        // The parameter is named postContractId but its type is PostIdBean, the same type
        // getAgreementDetail sends.
        createApi().deleteFollowUp(postContractId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同跟进补录
     */
    public static void writeFollowUp(PostContractWriteFollowUpBean postWriteFollowUpBean, Callback callback) {
        // Forwards to the service method spelled writeFollowup. It sends the same
        // PostContractWriteFollowUpBean as updateFollowup, so adding and editing a follow-up
        // differ only in the endpoint called.
        createApi().writeFollowup(postWriteFollowUpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 编辑合同跟进
     */
    public static void updateFollowup(PostContractWriteFollowUpBean postWriteFollowUpBean, Callback callback) {
        createApi().updateFollowup(postWriteFollowUpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 下载附件
     */
    public static void downloadAnnex(String url, Observer<Response<InputStream>> observer) {
        // Unlike the other methods, this one takes a plain RxJava Observer of
        // Response<InputStream>, because the reply is a raw stream and not a Bean for Callback.
        // The url goes straight to downloadFile, and the response reaches the observer on the main
        // thread.
        createApi().downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查看（合同/租赁）附件
     */
    public static void getAnnexList(PostAnnexBean postAnnexBean, Callback callback) {
        // Listing and deleting attachments both send a PostAnnexBean; only the endpoint differs.
        createApi().getAnnexList(postAnnexBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 删除附件
     */
    public static void deleteAnnex(PostAnnexBean postAnnexBean, Callback callback) {
        createApi().deleteAnnex(postAnnexBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    //销售动态点赞
    public static void dynamicStar(PostDynamicStar postDynamicStar, Callback callback) {
        // Liking and unliking both send a PostDynamicStar, so callers pick the action only by
        // choosing this method or dynamicStarCancel.
        createApi().dynamicStar(postDynamicStar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    //销售动态取消点赞
    public static void dynamicStarCancel(PostDynamicStar postDynamicStar, Callback callback) {
        createApi().dynamicStarCancel(postDynamicStar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 标记销售动态
     */
    public static void haveSaleDynamic(Callback callback) {
        // The endpoint takes no parameters, so a new EmptyData is sent as the body.
        // ApplicationsFragment uses the reply to decide whether to show the badge on the
        // sales-dynamic icon.
        createApi().haveSaleDynamic(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 阅读销售动态
     */
    public static void readSaleDynamic(Callback callback) {
        // Also sends an empty EmptyData body; nothing about the reader or the items read is passed
        // from here.
        createApi().readSaleDynamic(new EmptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取动态列表信息
     */
    public static void getDynamicList(PostDynamicListBean postDynamicListBean, Callback callback) {
        createApi().getDynamicList(postDynamicListBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 销售动态提交评论信息
     */
    public static void doComment(PostDynamicComment postDynamicComment, Callback callback) {
        // Posting uses PostDynamicComment, while deleting uses the separate
        // PostDynamicCommentDelete type.
        createApi().doComment(postDynamicComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 销售动态删除评论信息
     */
    public static void deleteComment(PostDynamicCommentDelete postDynamicCommentDelete, Callback callback) {
        createApi().deleteComment(postDynamicCommentDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
