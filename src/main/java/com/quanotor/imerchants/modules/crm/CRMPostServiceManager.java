/*
 * Wraps each CRM request of CRMPostService in a static call that takes a request bean and a
 * Callback. Every method follows one path: createApi gets a service proxy from the shared
 * PartnerHttpKit instance, and the service method returns an observable. subscribeOn moves the
 * network work to the RxJava io scheduler, observeOn brings delivery back to the Android main
 * thread, and subscribe attaches the caller's Callback. The class keeps no state, so calls need no
 * particular order and can be started from any thread. uploadAnnex is the only method that builds
 * its request body here, as a multipart file part.
 */
package com.quanotor.imerchants.modules.crm;

import com.quanotor.imerchants.base.beans.PostChannelContactList;
import com.quanotor.imerchants.base.beans.PostChannelContactSave;
import com.quanotor.imerchants.base.beans.PostChannelContactUpdate;
import com.quanotor.imerchants.base.beans.postbeans.DeleteCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.EditCustomerRemind;
import com.quanotor.imerchants.base.beans.postbeans.PostAddCustomerContactBean;
import com.quanotor.imerchants.base.beans.postbeans.PostAddCustomerCustomizedFieldList;
import com.quanotor.imerchants.base.beans.postbeans.PostAnnexBean;
import com.quanotor.imerchants.base.beans.postbeans.PostChangeBelongUserBean;
import com.quanotor.imerchants.base.beans.postbeans.PostChangeCustomerStatmentBean;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerFollowUpList;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerList;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerRemindListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteCustomerRemindBean;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteFollowUpBean;
import com.quanotor.imerchants.base.beans.postbeans.PostGetPosterVisitors;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostInvestmentRemind;
import com.quanotor.imerchants.base.beans.postbeans.PostOperationRecordBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostRentList;
import com.quanotor.imerchants.base.beans.postbeans.PostResEditCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceTreeBean;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateRemindStatus;
import com.quanotor.imerchants.base.beans.postbeans.PostWriteFollowUpBean;
import com.quanotor.imerchants.base.utils.NumberUtil;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds only static methods and no fields; each request asks createApi for its proxy again, so
 * nothing is kept between calls and there is nothing to initialise first.
 */
public class CRMPostServiceManager {

    /**
     * Gets the CRMPostService implementation from the PartnerHttpKit singleton; no connection
     * setting is chosen in this class, so changing how requests are sent means changing the kit,
     * not this method.
     */
    private static CRMPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(CRMPostService.class);
    }

    /**
     * Passes the id bean to the service unchanged and returns nothing; the Callback is the
     * caller's only view of the result or of a failure.
     */
    public static void getEditCustomerDetail(PostIdBean idBean, Callback callback) {
        // subscribeOn(Schedulers.io()) keeps the blocking HTTP call off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) must come before subscribe so the Callback
        // runs on the UI thread and may update views directly; without it, results would arrive on
        // an io thread.
        CRMPostServiceManager.createApi().getEditCustomerDetail(idBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * No field of the bean is checked before sending, so the caller must fill in whatever the
     * request needs.
     */
    public static void editCustomerDetail(PostResEditCustomerBean bean, Callback callback) {
        CRMPostServiceManager.createApi().editCustomerDetail(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Uses the same io-to-main-thread chain as the methods above; only the service method and the
     * bean type differ.
     */
    public static void getCustomerRemindListById(PostCustomerRemindListBean remindListBean, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerRemindListById(remindListBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public static void deleteCustomerRemind(PostDeleteCustomerRemindBean bean, Callback callback) {
        CRMPostServiceManager.createApi().deleteCustomerRemind(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Sends the EditCustomerRemind as given; whether it creates or replaces a reminder is decided
     * by the service call, not by anything in this method.
     */
    public static void saveCustomerRemind(EditCustomerRemind remind, Callback callback) {
        CRMPostServiceManager.createApi().saveCustomerRemind(remind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getCustomerRemindList(PostInvestmentRemind postInvestmentRemind, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerRemindList(postInvestmentRemind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getAddCustomerCustomizedFieldList(PostAddCustomerCustomizedFieldList postBean, Callback callback) {
        CRMPostServiceManager.createApi().getAddCustomerCustomizedFieldList(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getCustomerList(PostCustomerList postCustomerList, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerList(postCustomerList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Keeps the proxy in a local variable before calling it; this behaves exactly like the chained
     * form the other methods use.
     */
    public static void updateInvestmentRemindStatus(PostUpdateRemindStatus postBean, Callback callback) {
        CRMPostService api = CRMPostServiceManager.createApi();
        api.updateInvestmentRemindStatus(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getUserProjectList(PostIdBean postIdBean, Callback callback) {
        CRMPostServiceManager.createApi().getUserProjectList(postIdBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getResourceTree(PostResourceTreeBean resourceTreeBean, Callback callback) {
        CRMPostServiceManager.createApi().getResourceTree(resourceTreeBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getRentList(PostRentList postBean, Callback callback) {
        CRMPostServiceManager.createApi().getRentList(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getUserList(PostProjectListBean postProjectListBean, Callback callback) {
        CRMPostServiceManager.createApi().getUserList(postProjectListBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * The PostAnnexBean type is shared with deleteAnnex, so a change to that bean affects both
     * requests.
     */
    public static void getAnnexList(PostAnnexBean postIdBean, Callback callback) {
        CRMPostServiceManager.createApi().getAnnexList(postIdBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Like getEditCustomerDetail and getRentCustomerDetail, takes a PostIdBean; the three differ
     * only in the service method they call.
     */
    public static void getCustomerDetail(PostIdBean postIdBean, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerDetail(postIdBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getCustomerFollowUpList(PostCustomerFollowUpList postId, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerFollowUpList(postId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void deleteFollowUp(PostDeleteFollowUpBean deleteBean, Callback callback) {
        CRMPostServiceManager.createApi().deleteFollowUp(deleteBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * The public name is writeFollowUp, but it calls the service's writeFollowup with a lower-case
     * u, so a text search for one spelling misses the other.
     */
    public static void writeFollowUp(PostWriteFollowUpBean writeFollowUpBean, Callback callback) {
        CRMPostServiceManager.createApi().writeFollowup(writeFollowUpBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Takes the same PostWriteFollowUpBean type as writeFollowUp; the service method called,
     * updateFollowup instead of writeFollowup, is the only difference at this layer.
     */
    public static void updateFollowup(PostWriteFollowUpBean updateFollowupBean, Callback callback) {
        CRMPostServiceManager.createApi().updateFollowup(updateFollowupBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public static void getRentCustomerDetail(PostIdBean idBean, Callback callback) {
        CRMPostServiceManager.createApi().getRentCustomerDetail(idBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }


    public static void getOperationRecordList(PostOperationRecordBean operationRecordBean, Callback callback) {
        CRMPostServiceManager.createApi().getOperationRecordList(operationRecordBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getCustomerBusinessInfo(PostIdBean idBean, Callback callback) {
        CRMPostServiceManager.createApi().getCustomerBusinessInfo(idBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Each call sends a single request; if the same bean is passed twice, two separate requests
     * are made, because nothing here blocks repeats.
     */
    public static void deleteCustomer(DeleteCustomerBean postBean, Callback callback) {
        CRMPostServiceManager.createApi().deleteCustomer(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Uploads one file as multipart form data together with the annex id. The part's form name is
     * always "file" and its filename is the File's own name, so a File at /x/photo.jpg is sent as
     * photo.jpg.
     */
    public static void uploadAnnex(String annexId, File file, Callback callback) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // annexId arrives as a String and is turned into a long by NumberUtil.toLong before the
        // call; the first argument is always the constant 0.
        CRMPostServiceManager.createApi().uploadAnnex(0, NumberUtil.toLong(annexId), body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void deleteAnnex(PostAnnexBean annexBean, Callback callback) {
        CRMPostServiceManager.createApi().deleteAnnex(annexBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * The bean goes to the service as given, and the Callback receives the response on the main
     * thread.
     */
    public static void changeBelongUser(PostChangeBelongUserBean postBean, Callback callback) {
        CRMPostServiceManager.createApi().changeBelongUser(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void changeCustomerStage(PostChangeCustomerStatmentBean postBean, Callback callback) {
        CRMPostServiceManager.createApi().changeCustomerStage(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }


    public static void addCustomerContact(PostAddCustomerContactBean postBean, Callback callback) {
        CRMPostServiceManager.createApi().addCustomerContact(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void getPosterVisitors(PostGetPosterVisitors postBean, Callback callback) {
        CRMPostServiceManager.createApi().getPosterVisitors(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * List, save, update and delete of channel contacts are four independent requests; any
     * ordering between them, such as refreshing the list after a save, is up to the caller's
     * Callback.
     */
    public static void getChannelContactList(PostChannelContactList postBean, Callback callback) {
        CRMPostServiceManager.createApi().getChannelContactList(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void channelContactSave(PostChannelContactSave postBean, Callback callback) {
        CRMPostServiceManager.createApi().channelContactSave(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static void updateChannelContact(PostChannelContactUpdate postBean, Callback callback) {
        CRMPostServiceManager.createApi().updateChannelContact(postBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Unlike the other methods, takes the raw Long id instead of a bean and passes it straight to
     * the service; a null id is passed on without any check here.
     */
    public static void deleteChannelContact(Long id, Callback callback) {
        CRMPostServiceManager.createApi().deleteChannelContact(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
