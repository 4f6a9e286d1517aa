/*
 * Declares the POST endpoints for projects, buildings, house resources and workstations as a
 * Retrofit interface, from which Retrofit builds the implementation at runtime. Each method sends
 * its argument as the request body through @Body. It returns an RxJava Observable of a Retrofit
 * Response wrapping Bean<T>, so HTTP details stay available next to the parsed body. House and
 * workstation endpoints come mostly in parallel pairs that share request and response models and
 * differ only by path.
 */
package com.quanotor.imerchants.modules.projects;

import com.quanotor.imerchants.base.beans.BuildingStatisticsBean;
import com.quanotor.imerchants.base.beans.ProjectBuildingListBean;
import com.quanotor.imerchants.base.beans.ProjectDetailBean;
import com.quanotor.imerchants.base.beans.ProjectListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostBuildingStatisticsBean;
import com.quanotor.imerchants.base.beans.postbeans.PostBuildingViewBean;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteResource;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteStation;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectBuildingListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostSaveResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResEditResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResProjectContractBean;
import com.quanotor.imerchants.base.beans.postbeans.ResProjectCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.ResResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResStationDetail;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path begins with "/", so Retrofit resolves it against the root of the base URL's host,
 * ignoring any path segment the base URL has.
 */
public interface ProjectsPostService {

    /**
     * 删除招商资源
     **/
    @POST("/app/projectHouse/delete")
    Observable<Response<Bean<EmptyData>>> deleteResource(@Body PostDeleteResource deleteResource);

    /**
     * 获取楼宇资源/写字楼列表
     */
    @POST("/app/projectHouse/pageViewList")
    Observable<Response<Bean<ProjectDetailBean>>> getBuildingDetailList(@Body PostBuildingViewBean postBuildingViewBean);

    /**
     * Takes the same body and returns the same type as getBuildingDetailList, with only the path
     * differing, so callers can switch between the two without changing models.
     */
    @POST("/app/projectHouse/pageList")
    Observable<Response<Bean<ProjectDetailBean>>> getBuildingDetailPageList(@Body PostBuildingViewBean postBuildingViewBean);

    /**
     * Workstation counterpart of getBuildingStatistics, with the same request and result types
     * under the workstation path.
     */
    @POST("/app/workstation/getStatisticsForView")
    Observable<Response<Bean<ArrayList<BuildingStatisticsBean>>>> getBuildingListStatistics(@Body PostBuildingStatisticsBean postBuildingStatisticsBean);

    /**
     * 获取楼宇资源/写字楼统计信息
     */
    @POST("/app/projectHouse/getStatisticsForView")
    Observable<Response<Bean<ArrayList<BuildingStatisticsBean>>>> getBuildingStatistics(@Body PostBuildingStatisticsBean postBuildingStatisticsBean);

    //工位获取接口
    @POST("/app/workstation/pageViewList")
    Observable<Response<Bean<ProjectDetailBean>>> getBuildingWorkStationList(@Body PostBuildingViewBean postBuildingViewBean);

    /**
     * Workstation counterpart of getBuildingDetailPageList, sharing PostBuildingViewBean and
     * ProjectDetailBean with the house list calls.
     */
    @POST("/app/workstation/pageList")
    Observable<Response<Bean<ProjectDetailBean>>> getBuildingWorkStationPageList(@Body PostBuildingViewBean postBuildingViewBean);

    /**
     * 获取招商资源/写字楼关联合同信息
     */
    @POST("/app/projectHouse/getContractListByHouseId")
    Observable<Response<Bean<ArrayList<ResProjectContractBean>>>> getContractList(@Body PostIdBean idBean);

    /**
     * 获取招商资源/写字楼关联联系人信息
     */
    @POST("/app/customer/relationCustomer")
    Observable<Response<Bean<ArrayList<ResProjectCustomerBean>>>> getCustomerList(@Body PostIdBean idBean);

    /**
     * 获取招商资源/写字楼编辑信息
     */
    @POST("/app/projectHouse/editDetail")
    Observable<Response<Bean<ResEditResourceDetail>>> getEditResourceDetail(@Body PostResourceDetail postResourceDetail);

    /**
     * Returns the same ResEditResourceDetail as getEditResourceDetail from the same request type,
     * so one edit model covers both houses and workstations.
     */
    @POST("/app/workstation/getWorkstationForEdit")
    Observable<Response<Bean<ResEditResourceDetail>>> getEditStationDetail(@Body PostResourceDetail postResourceDetail);

    /**
     * 获取楼宇列表
     */
    @POST("/app/project/listBuilding")
    Observable<Response<Bean<ArrayList<ProjectBuildingListBean>>>> getProjectBuildingList(@Body PostProjectBuildingListBean projectBuildingListBean);

    /**
     * app端项目列表
     */
    @POST("/app/project/pageList")
    Observable<Response<Bean<ProjectListBean>>> getProjectList(@Body PostProjectListBean postProjectListBean);

    /**
     * Returns the display detail ResResourceDetail for a house resource, separate from the
     * editable model that editDetail returns.
     */
    @POST("/app/projectHouse/detail")
    Observable<Response<Bean<ResResourceDetail>>> getResourceDetail(@Body PostResourceDetail postResourceDetail);

    /**
     * 获取工位关联合同信息
     */
    @POST("/app/workstation/getContractListByWorkstationId")
    Observable<Response<Bean<ArrayList<ResProjectContractBean>>>> getStationContractList(@Body PostIdBean idBean);

    /**
     * Uses the same PostResourceDetail request as getResourceDetail but returns the
     * workstation-specific ResStationDetail.
     */
    @POST("/app/workstation/getDetailById")
    Observable<Response<Bean<ResStationDetail>>> getStationDetail(@Body PostResourceDetail postResourceDetail);

    /**
     * 保存招商资源/写字楼
     */
    @POST("/app/projectHouse/save")
    Observable<Response<Bean<EmptyData>>> saveEditResourceDetail(@Body PostSaveResourceDetail postSaveResourceDetail);

    /**
     * 删除工位
     */
    @POST("/app/workstation/delete")
    Observable<Response<Bean<EmptyData>>> deleteStation(@Body PostDeleteStation deleteStation);

    /**
     * Shares PostSaveResourceDetail with saveEditResourceDetail. The EmptyData result means only
     * the Bean wrapper's code and message report the outcome.
     */
    @POST("/app/workstation/edit")
    Observable<Response<Bean<EmptyData>>> saveEditStationDetail(@Body PostSaveResourceDetail postSaveResourceDetail);
}
