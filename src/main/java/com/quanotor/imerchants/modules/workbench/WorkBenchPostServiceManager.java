/*
 * Wraps each WorkBenchPostService endpoint in a static method that passes a request object in and
 * hands results to a caller-supplied Callback. Every method has the same shape: createApi, call
 * the endpoint, subscribeOn(Schedulers.io()) so the network work runs off the main thread,
 * observeOn(AndroidSchedulers.mainThread()), then subscribe(callback). Because of observeOn,
 * callers can update views directly inside their callbacks, as WorkBenchFragment does. An API
 * implementation is requested from PartnerHttpKit on each call rather than stored in a field here.
 */
package com.quanotor.imerchants.modules.workbench;

import com.quanotor.imerchants.base.beans.PostRemindDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostMessageBean;
import com.quanotor.imerchants.base.beans.postbeans.PostMessageDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostNotificationList;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessList;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateReadFlag;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @类说明：消息中心
 */
public class WorkBenchPostServiceManager {

    /**
     * Asks the shared PartnerHttpKit instance for a WorkBenchPostService implementation; every
     * method below calls this once per request.
     */
    private static WorkBenchPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(WorkBenchPostService.class);
    }

    /**
     * 获取工作台数目
     *
     * @param emptyData 空数据
     * @param callback  回调
     */
    public static void getMapForWorkspace(EmptyData emptyData, Callback callback) {
        // Posts the empty body for the workspace map; WorkBenchFragment reads the unread count,
        // process counts and customer reminder from the reply.
        WorkBenchPostServiceManager.createApi()
                .getMapForWorkspace(emptyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * 获取消息通知列表
     *
     * @param postMessageBean postMessageBean
     * @param callback        callback
     */
    public static void getMessageInformationList(PostMessageBean postMessageBean, Callback callback) {
        // Posts postMessageBean to the information page-list endpoint; the callback receives
        // ResMessageBean.
        WorkBenchPostServiceManager.createApi()
                .getMessageInformationList(postMessageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取待办通知
     *
     * @param postMessageBean 消息对象
     * @param callback        回调方法
     */
    public static void getMessageWaitDealList(PostMessageBean postMessageBean, Callback callback) {
        // Takes the same PostMessageBean type as the information list but calls the wait-deal
        // endpoint and returns ResMessageWaitDeal.
        WorkBenchPostServiceManager.createApi()
                .getMessageWaitDealList(postMessageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * 获取消息详情通知
     */
    public static void getMessageInformationDetail(PostMessageDetail postMessageDetail, Callback callback) {
        // Posts postMessageDetail to the information detail endpoint; the result is
        // ResMessageDetail.
        WorkBenchPostServiceManager.createApi()
                .getMessageInformationDetail(postMessageDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 全部已读
     */
    public static void allRead(EmptyData emptyData, Callback callback) {
        // Marks all information as read; the reply carries EmptyData, so callers can only check
        // success or failure.
        WorkBenchPostServiceManager.createApi()
                .allRead(emptyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同审批
     *
     * @param postProcessList list
     * @param callback        返回数据
     */
    public static void getProcessList(PostProcessList postProcessList, Callback callback) {
        // Posts postProcessList to the process page-list endpoint; the reply is ResProcessList.
        WorkBenchPostServiceManager.createApi()
                .getProcessList(postProcessList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同通知
     */
    public static void getNotificationList(PostNotificationList postNotificationList, Callback callback) {
        // Posts postNotificationList to the notification page-list endpoint; the reply is
        // ResNotificationList.
        WorkBenchPostServiceManager.createApi()
                .getNotificationList(postNotificationList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 动态详情
     *
     * @param id       id
     * @param callback 返回数据
     */
    public static void getDynamicDetail(String id, Callback callback) {
        // The id is placed in the URL path instead of a body, and Retrofit rejects a null path
        // value, so id must not be null.
        WorkBenchPostServiceManager.createApi()
                .getDynamicDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 更新提醒状态
     *
     * @param postUpdateReadFlag  postUpdateReadFlag
     * @param callback        返回数据
     */
    public static void updateReadFlag(PostUpdateReadFlag postUpdateReadFlag, Callback callback) {
        // Posts postUpdateReadFlag to change a notification's read flag; the reply is EmptyData.
        WorkBenchPostServiceManager.createApi()
                .updateReadFlag(postUpdateReadFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 合同相关提醒
     *
     * @param postRemindDetail postRemindDetail
     * @param callback        返回数据
     */
    public static void getRemindDetail(PostRemindDetail postRemindDetail, Callback callback) {
        // Posts postRemindDetail to the contract reminder detail endpoint; the reply is
        // ContractRemind.
        WorkBenchPostServiceManager.createApi()
                .getRemindDetail(postRemindDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


}
