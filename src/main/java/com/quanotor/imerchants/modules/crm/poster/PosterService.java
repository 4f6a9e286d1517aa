package com.quanotor.imerchants.modules.crm.poster;

import com.quanotor.imerchants.base.beans.postbeans.CardHouseRes;
import com.quanotor.imerchants.base.beans.postbeans.CardProjectRes;
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailPageReq;
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailPageRes;
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailReq;
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailRes;
import com.quanotor.imerchants.base.beans.postbeans.HouseCardTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.PostAddShareCount;
import com.quanotor.imerchants.base.beans.postbeans.PostAuthBean;
import com.quanotor.imerchants.base.beans.postbeans.PostHousePoster;
import com.quanotor.imerchants.base.beans.postbeans.PostMaterialList;
import com.quanotor.imerchants.base.beans.postbeans.PostPosterShareUrl;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectPoster;
import com.quanotor.imerchants.base.beans.postbeans.PosterClubSummary;
import com.quanotor.imerchants.base.beans.postbeans.PosterClubTip;
import com.quanotor.imerchants.base.beans.postbeans.PosterListBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterUserIntroduce;
import com.quanotor.imerchants.base.beans.postbeans.ProjectCardTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResAttachment;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * 项目：imerchants
 * 描述：名片海报Service
 */
public interface PosterService {
    /**
     * 获取人脉海报汇总
     */
    @POST("/app/clue/get/summary")
    Observable<Response<Bean<PosterClubSummary>>> getClubSummary(@Body EmptyData emptyData);

    /**
     * 人脉海报小贴士
     */
    @POST("/app/clue/get/tips")
    Observable<Response<Bean<ArrayList<PosterClubTip>>>> getClubTips(@Body EmptyData emptyData);

    /**
     * 人脉海报明细分页
     */
    @POST("/app/clue/detail/page")
    Observable<Response<Bean<ClueDetailPageRes>>> clueDetailPage(@Body ClueDetailPageReq req);

    /**
     * 人脉海报明细
     */
    @POST("/app/clue/detail")
    Observable<Response<Bean<ClueDetailRes>>> clueDetail(@Body ClueDetailReq req);

    /**
     * 图片上传
     */
    @Multipart
    @POST("/app/image/uploadPrivate")
    Observable<Response<Bean<ResAttachment>>> uploadPicture(@Part MultipartBody.Part files);

    /**
     * 获取房源分类
     */
    @POST("/app/card//house/list")
    Observable<Response<Bean<ArrayList<HouseCardTypeBean>>>> getHouseCardTypeList(@Body EmptyData emptyData);

    /**
     * 获取项目分类
     */
    @POST("/app/card/project/list")
    Observable<Response<Bean<ArrayList<ProjectCardTypeBean>>>> getProjectCardTypeList(@Body EmptyData emptyData);

    /**
     * 获取房源海报列表
     */
    @POST("/app/card/poster/house/list")
    Observable<Response<Bean<PosterListBean>>> getHousePosterList(@Body PostHousePoster postfindFdclist);

    /**
     * 获取项目海报列表
     */
    @POST("/app/card/poster/project/list")
    Observable<Response<Bean<PosterListBean>>> getProjectPosterList(@Body PostProjectPoster postProjectPoster);

    /**
     * 纯文案列表
     */
    @POST("/app/card/poster/material/list")
    Observable<Response<Bean<PosterListBean>>> getMaterialList(@Body PostMaterialList postProjectPoster);

    /**
     * 获取房源详情
     */
    @POST("/app/card/get/house/{id}")
    Observable<Response<Bean<CardHouseRes>>> getHouse(@Path("id") String id, @Body EmptyData emptyData);

    /**
     * 获取项目详情
     */
    @POST("/app/card/get/project/{id}")
    Observable<Response<Bean<CardProjectRes>>> getProject(@Path("id") String id, @Body EmptyData emptyData);

    /**
     * 获取分享链接
     */
    @POST("/app/card/get/shareUrl")
    Observable<Response<Bean<String>>> getPosterShareUrl(@Body PostPosterShareUrl postPosterShareUrl);

    /**
     * 增加分享统计数量
     */
    @POST("/app/card/add/share")
    Observable<Response<Bean<EmptyData>>> addShareCount(@Body PostAddShareCount postAddShareCount);

    /**
     * 增加点击统计数量
     */
    @POST("/app/card/add/click")
    Observable<Response<Bean<EmptyData>>> addClickCount(@Body PostAddShareCount postAddShareCount);

    /**
     * 获取文案列表
     */
    @POST("/app/card/material/list")
    Observable<Response<Bean<ArrayList<PosterTypeBean>>>> getPostTypeList(@Body EmptyData emptyData);

    /**
     * 获取个人名片
     */
    @POST("/app/user/introduce/get")
    Observable<Response<Bean<PosterUserIntroduce>>> getUserIntroduce(@Body EmptyData emptyData);

    /**
     * 发送验证码
     */
    @POST("/app/user/introduce/sendCode")
    Observable<Response<Bean<EmptyData>>> sendAuthCode(@Body PostAuthBean postAuthBean);

    /**
     * 修改个人名片
     */
    @POST("/app/user/introduce/update")
    Observable<Response<Bean<EmptyData>>> updateUserIntroduce(@Body Map<String, Object> map);
}
