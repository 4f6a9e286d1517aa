/*
 * Retrofit interface that declares the app's customer, follow-up, reminder, tenant, poster and
 * channel contact endpoints; Retrofit builds the implementation, so each method only describes one
 * request. Every call is a POST returning an RxJava Observable of a Retrofit Response around the
 * shared Bean envelope, so HTTP status and headers can be read before the payload is unwrapped.
 * Most methods send one body object through the configured converter; the upload uses multipart
 * parts, and the channel contact delete puts its id in the path. Paths start with a slash, so they
 * resolve against the host of the base URL and drop any path the base URL has.
 */
package com.quanotor.imerchants.modules.crm;

import com.quanotor.imerchants.base.beans.AnnexItemBean;
import com.quanotor.imerchants.base.beans.ChannelContactListBean;
import com.quanotor.imerchants.base.beans.ChannelContactSave;
import com.quanotor.imerchants.base.beans.OperationRecordBean;
import com.quanotor.imerchants.base.beans.PostChannelContactList;
import com.quanotor.imerchants.base.beans.PostChannelContactSave;
import com.quanotor.imerchants.base.beans.PostChannelContactUpdate;
import com.quanotor.imerchants.base.beans.ResCustomerBusinessInfo;
import com.quanotor.imerchants.base.beans.ResCustomerList;
import com.quanotor.imerchants.base.beans.ResRentList;
import com.quanotor.imerchants.base.beans.ResSaveCustomerBean;
import com.quanotor.imerchants.base.beans.ResUserList;
import com.quanotor.imerchants.base.beans.postbeans.DeleteCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.EditCustomerRemind;
import com.quanotor.imerchants.base.beans.postbeans.FieldBusinessListBean;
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
import com.quanotor.imerchants.base.beans.postbeans.ResAttachment;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerFollowUpListBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerRemindListBean;
import com.quanotor.imerchants.base.beans.postbeans.ResInvestmentRemind;
import com.quanotor.imerchants.base.beans.postbeans.ResPosterVisitors;
import com.quanotor.imerchants.base.beans.postbeans.ResRentCustomerDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResResourceTreeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResUserProjectListBean;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Package: com.quanotor.imerchants.modules.crm
 * ClassName: CRMPostService
 */

public interface CRMPostService {

    //---------------------客户管理-------------------------------

    /**
     * 客户管理-获取客户列表
     */
    @POST("/app/customer/pageList")
    Observable<Response<Bean<ResCustomerList>>> getCustomerList(@Body PostCustomerList body);


    /**
     * 客户管理-删除客户
     */
    @POST("/app/customer/delete")
    Observable<Response<Bean<Integer>>> deleteCustomer(@Body DeleteCustomerBean body);


    /**
     * 客户管理-编辑前获取客户详情
     */
    @POST("/app/customer/editDetail")
    Observable<Response<Bean<PostResEditCustomerBean>>> getEditCustomerDetail(@Body PostIdBean body);

    /**
     * 客户管理-编辑客户详情
     */
    @POST("/app/customer/save")
    Observable<Response<Bean<ResSaveCustomerBean>>> editCustomerDetail(@Body PostResEditCustomerBean body);

    /**
     * 客户管理-获取客户详情
     */
    @POST("/app/customer/detail")
    Observable<Response<Bean<ResCustomerDetail>>> getCustomerDetail(@Body PostIdBean body);


    /**
     * 客户管理-获取客户业务详情
     */
    @POST("/app/customer/businessInfo")
    Observable<Response<Bean<ResCustomerBusinessInfo>>> getCustomerBusinessInfo(@Body PostIdBean body);


    /**
     * 客户管理-获取项目及关联的楼栋
     */
    @POST("/app/project/getBuildingTreeLabel")
    Observable<Response<Bean<ArrayList<ResResourceTreeBean>>>> getResourceTree(@Body PostResourceTreeBean body);

    /**
     * 客户管理-获取用户的项目地址列表
     */
    @POST("/app/project/getUserProjectAddress")
    Observable<Response<Bean<ArrayList<ResUserProjectListBean>>>> getUserProjectList(@Body PostIdBean body);


    /**
     * 客户详情-查询客户跟进记录
     */
    @POST("/app/customerTenantsFollowUp/list")
    Observable<Response<Bean<ArrayList<ResCustomerFollowUpListBean>>>> getCustomerFollowUpList(@Body PostCustomerFollowUpList body);

    /**
     * 客户详情-删除客户跟进记录
     */
    @POST("/app/customerTenantsFollowUp/delete")
    Observable<Response<Bean<ArrayList<EmptyData>>>> deleteFollowUp(@Body PostDeleteFollowUpBean body);

    /**
     * 客户详情-新增跟进
     */
    @POST("/app/customerTenantsFollowUp/save")
    Observable<Response<Bean<EmptyData>>> writeFollowup(@Body PostWriteFollowUpBean body);


    /**
     * 客户详情-修改跟进
     */
    @POST("/app/customerTenantsFollowUp/update")
    Observable<Response<Bean<EmptyData>>> updateFollowup(@Body PostWriteFollowUpBean body);

    /**
     * 客户详情-修改客户阶段
     */
    @POST("/app/customer/changeStage")
    Observable<Response<Bean<EmptyData>>> changeCustomerStage(@Body PostChangeCustomerStatmentBean body);


    /**
     * 客户详情-客户列表更改归属人
     */
    @POST("/app/customer/allotBelongUser")
    Observable<Response<Bean<EmptyData>>> changeBelongUser(@Body PostChangeBelongUserBean body);


    /**
     * 客户详情-上传附件
     */
    @Multipart
    @POST("/app/image/uploadAttachment")
    Observable<Response<Bean<ResAttachment>>> uploadAnnex(@Part("type") int type, @Part("relationId") Long relationId, @Part MultipartBody.Part file);


    /**
     * 客户详情-删除附件
     */
    @POST("/app/customer/deleteAttach")
    Observable<Response<Bean<EmptyData>>> deleteAnnex(@Body PostAnnexBean body);


    /**
     * 客户详情-查询附件列表
     */
    @POST("/app/attachment/getListByRelationId")
    Observable<Response<Bean<ArrayList<AnnexItemBean>>>> getAnnexList(@Body PostAnnexBean body);

    /**
     * 查询自定义字段列表
     */
    @POST("/app/formModel/listModelField")
    Observable<Response<Bean<ArrayList<FieldBusinessListBean>>>> getAddCustomerCustomizedFieldList(@Body PostAddCustomerCustomizedFieldList body);


    /**
     * 客户详情-新增客户联系人
     */
    @POST("/app/customer/addCustomerContact")
    Observable<Response<Bean<EmptyData>>> addCustomerContact(@Body PostAddCustomerContactBean body);


    /**
     * 客户管理-获取用户列表
     */
    @POST("/app/user/getUserList")
    Observable<Response<Bean<ResUserList>>> getUserList(@Body PostProjectListBean body);


    /**
     * 客户管理-查询租户列表
     */
    @POST("/app/tenants/pageList")
    Observable<Response<Bean<ResRentList>>> getRentList(@Body PostRentList body);


    //---------------------客户跟踪-------------------------------

    /**
     * 客户跟踪-获取客户跟踪列表
     */
    @POST("/app/customerRemind/pageList")
    Observable<Response<Bean<ResInvestmentRemind>>> getCustomerRemindList(@Body PostInvestmentRemind body);


    /**
     * 客户跟踪-修改客户跟踪提醒状态
     */
    @POST("/app/customerRemind/updateStatus")
    Observable<Response<Bean<EmptyData>>> updateInvestmentRemindStatus(@Body PostUpdateRemindStatus postBean);




    //---------------------客户提醒-------------------------------

    /**
     * 编辑客户提醒
     */
    @POST("/app/customerRemind/save")
    Observable<Response<Bean<EmptyData>>> saveCustomerRemind(@Body EditCustomerRemind body);

    /**
     * 根据客户ID查询客户提醒
     */
    @POST("/app/customerRemind/listByCustomerId")
    Observable<Response<Bean<ArrayList<ResCustomerRemindListBean>>>> getCustomerRemindListById(@Body PostCustomerRemindListBean body);


    /**
     * 客户提醒删除
     */
    @POST("/app/customerRemind/delete")
    Observable<Response<Bean<EmptyData>>> deleteCustomerRemind(@Body PostDeleteCustomerRemindBean body);

    //---------------------操作记录-------------------------------

    /**
     * 查询租户操作记录列表
     */
    @POST("/app/customerTenantsOperatingRecord/list")
    Observable<Response<Bean<ArrayList<OperationRecordBean>>>> getOperationRecordList(@Body PostOperationRecordBean body);



    //---------------------租户管理列表-------------------------------

    /**
     * 租户管理-租户详情
     */
    @POST("/app/tenants/detail")
    Observable<Response<Bean<ResRentCustomerDetail>>> getRentCustomerDetail(@Body PostIdBean body);

    //---------------------海报-------------------------------

    /**
     * 移动端海报首页-查询海报访客数
     */
    @POST("/app/clue/list")
    Observable<Response<Bean<ResPosterVisitors>>> getPosterVisitors(@Body PostGetPosterVisitors body);

    //---------------------渠道联系人-------------------------------

    /**
     * 客户详情-查询渠道联系人列表
     */
    @POST("/app/platformChannelContact/listChannelContact")
    Observable<Response<Bean<ArrayList<ChannelContactListBean>>>> getChannelContactList(@Body PostChannelContactList body);


    /**
     * Saves a channel contact built from the request body. Unlike update and delete, which return
     * EmptyData, this call returns a ChannelContactSave payload, so it is the only channel contact
     * write that hands data back. Because the result is a Response, HTTP error codes such as 500
     * arrive through onNext with isSuccessful false, not through onError. Only network or
     * conversion failures reach onError, so a subscriber that checks errors only in onError will
     * treat a rejected save as done. No request is made until something subscribes, and each new
     * subscription sends the save again.
     */
    @POST("/app/platformChannelContact/save")
    Observable<Response<Bean<ChannelContactSave>>> channelContactSave(@Body PostChannelContactSave body);


    /**
     * The id fills the {id} segment and is URL-encoded by Retrofit. For example, id 42 posts to
     * /app/platformChannelContact/delete/42. No body object is passed, so Retrofit sends an empty
     * body, because a POST needs one. A null id makes Retrofit throw IllegalArgumentException when
     * it builds the request, before anything is sent. The result carries only EmptyData inside the
     * envelope, so the outcome has to be read from the response and envelope, not from returned
     * data.
     */
    @POST("/app/platformChannelContact/delete/{id}")
    Observable<Response<Bean<EmptyData>>> deleteChannelContact(@Path("id") Long id);


    /**
     * Sends the whole update object as the body and gets back only the envelope with EmptyData, so
     * no changed record is returned. To show fresh values after a successful update, query the
     * list again through getChannelContactList, which takes a PostChannelContactList body. As with
     * save, HTTP error codes come back through onNext on the Response, and only network or
     * conversion failures reach onError.
     */
    @POST("/app/platformChannelContact/update")
    Observable<Response<Bean<EmptyData>>> updateChannelContact(@Body PostChannelContactUpdate body);

}
