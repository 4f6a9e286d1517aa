package com.quanotor.imerchants.modules.workbench;

import com.quanotor.imerchants.base.beans.ContractRemind;
import com.quanotor.imerchants.base.beans.DynamicListBean;
import com.quanotor.imerchants.base.beans.PostRemindDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostMapForWorkSpace;
import com.quanotor.imerchants.base.beans.postbeans.PostMessageBean;
import com.quanotor.imerchants.base.beans.postbeans.PostMessageDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostNotificationList;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessList;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateReadFlag;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageBean;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageWaitDeal;
import com.quanotor.imerchants.base.beans.postbeans.ResNotificationList;
import com.quanotor.imerchants.base.beans.postbeans.ResProcessList;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 工作台接口
 */
public interface WorkBenchPostService {


    //消息中心总数
    @POST("/app/customerRemind/getMapForWorkspace")
    Observable<Response<Bean<PostMapForWorkSpace>>> getMapForWorkspace(@Body EmptyData emptyData);


    //消息通知
    @POST("/app/information/pageList")
    Observable<Response<Bean<ResMessageBean>>> getMessageInformationList(@Body PostMessageBean postMessageBean);

    //待办通知
    @POST("/app/messageWaitDeal/pageList")
    Observable<Response<Bean<ResMessageWaitDeal>>> getMessageWaitDealList(@Body PostMessageBean postMessageBean);

    //消息详情
    @POST("/app/information/getDetail")
    Observable<Response<Bean<ResMessageDetail>>> getMessageInformationDetail(@Body PostMessageDetail postMessageDetail);

    //全部已读
    @POST("/app/information/allRead")
    Observable<Response<Bean<EmptyData>>> allRead(@Body EmptyData emptyData);

    //合同审批
    @POST("/app/process/pageList")
    Observable<Response<Bean<ResProcessList>>> getProcessList(@Body PostProcessList postMessageBean);

    //合同通知
    @POST("/app/appNotification/pageList")
    Observable<Response<Bean<ResNotificationList>>> getNotificationList(@Body PostNotificationList postNotificationList);

    //动态详情
    @POST("/app/appSaleDynamic/detail/{id}")
    Observable<Response<Bean<DynamicListBean>>> getDynamicDetail(@Path("id") String id);

    //更新提醒状态
    @POST("/app/appNotification/updateReadFlag")
    Observable<Response<Bean<EmptyData>>> updateReadFlag(@Body PostUpdateReadFlag postUpdateReadFlag);

    //合同相关提醒
    @POST("/app/appNotification/remindDetail")
    Observable<Response<Bean<ContractRemind>>> getRemindDetail(@Body PostRemindDetail postRemindDetail);

}
