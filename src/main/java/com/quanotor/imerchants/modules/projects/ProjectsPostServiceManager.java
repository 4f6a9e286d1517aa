/*
 * Static entry points for the project module's network calls. Each public method asks
 * PartnerHttpKit for a ProjectsPostService instance, calls one endpoint with the given request
 * bean, and then applies the same scheduler pair: the request runs on the RxJava io scheduler and
 * results are delivered on the Android main thread. The caller's Callback is subscribed as the
 * observer. No state is kept between calls, and nothing is returned, so results and errors reach
 * the caller only through that callback.
 */
package com.quanotor.imerchants.modules.projects;

import com.quanotor.imerchants.base.beans.postbeans.PostBuildingStatisticsBean;
import com.quanotor.imerchants.base.beans.postbeans.PostBuildingViewBean;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteResource;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteStation;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectBuildingListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostSaveResourceDetail;
import com.quanotor.partner.httplibrary.Callback;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 项目相关接口
 */

public class ProjectsPostServiceManager {

    /**
     * Builds the endpoint interface through the shared PartnerHttpKit singleton on every call;
     * whether that instance is reused is decided inside PartnerHttpKit.
     */
    private static ProjectsPostService createApi() {
        return PartnerHttpKit.getInstance().createApi(ProjectsPostService.class);
    }

    /**
     * 资源主题
     */
    public static void getResourceDetail(PostResourceDetail postResourceDetail, Callback httpCallback) {
        // subscribeOn moves the network work off the UI thread, and observeOn lets the callback
        // touch views directly; dropping either would block or crash the UI thread.
        createApi().getResourceDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 工位主题
     */
    public static void getStationDetail(PostResourceDetail postResourceDetail, Callback httpCallback) {
        // Uses the same request bean type as the resource lookup; only the endpoint differs.
        createApi().getStationDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼盘列表
     */
    public static void getProjectList(PostProjectListBean postProjectListBean, Callback httpCallback) {

        // The paging and filter fields for the project list travel inside the bean; this method
        // passes it through unchanged.
        createApi().getProjectList(postProjectListBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼盘详情
     */
    public static void getProjectBuildingList(PostProjectBuildingListBean postProjectBuildingListBean, Callback httpCallback) {
        // Loads the buildings of one project, described by the bean.
        createApi().getProjectBuildingList(postProjectBuildingListBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋颜色状态统计
     */
    public static void getBuildingStatistics(PostBuildingStatisticsBean postBuildingStatisticsBean, Callback httpCallback) {
        // Returns the per-status counts that feed the colour legend rows.
        createApi().getBuildingStatistics(postBuildingStatisticsBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋颜色状态统计
     */
    public static void getBuildingStatisticsList(PostBuildingStatisticsBean postBuildingStatisticsBean, Callback httpCallback) {
        // Takes the same bean as getBuildingStatistics but calls the getBuildingListStatistics
        // endpoint, so the two results can differ.
        createApi().getBuildingListStatistics(postBuildingStatisticsBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋资源列表
     */
    public static void getBuildingDetailList(PostBuildingViewBean postBuildingViewBean, Callback httpCallback) {
        // Unpaged resource list for a building; the paged variant below takes the same bean.
        createApi().getBuildingDetailList(postBuildingViewBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋资源列表，分页
     */
    public static void getBuildingDetailPageList(PostBuildingViewBean postBuildingViewBean, Callback httpCallback) {
        // Paged resource list; page fields are expected inside the bean.
        createApi().getBuildingDetailPageList(postBuildingViewBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋工位列表
     */
    public static void getBuildingWorkStationList(PostBuildingViewBean postBuildingViewBean, Callback httpCallback) {
        // Unpaged workstation list for a building.
        createApi().getBuildingWorkStationList(postBuildingViewBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * 楼栋工位列表，分页
     */
    public static void getBuildingWorkStationPageList(PostBuildingViewBean postBuildingViewBean, Callback httpCallback) {
        // Paged workstation list; same bean as the unpaged call.
        createApi().getBuildingWorkStationPageList(postBuildingViewBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 获取编辑资源资料detail
     */
    public static void getEditResourceDetail(PostResourceDetail postResourceDetail, Callback httpCallback) {
        // Fetches the current values of a resource before editing.
        createApi().getEditResourceDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 获取编辑工位资料detail
     */
    public static void getEditStationDetail(PostResourceDetail postResourceDetail, Callback httpCallback) {
        // Fetches the current values of a workstation before editing.
        createApi().getEditStationDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 保存编辑资源资料detail
     */
    public static void saveEditResourceDetail(PostSaveResourceDetail postResourceDetail, Callback httpCallback) {
        // Sends edited resource data; the save bean type is shared with the workstation save.
        createApi().saveEditResourceDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 保存编辑工位资料detail
     */
    public static void saveEditStationDetail(PostSaveResourceDetail postResourceDetail, Callback httpCallback) {
        // Sends edited workstation data through its own endpoint.
        createApi().saveEditStationDetail(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }
    /**
     * @DES 删除编辑资源资料detail
     */
    public static void deleteResource(PostDeleteResource postResourceDetail, Callback httpCallback) {
        // Deletes a resource; the parameter name is shared with the detail calls but the type is
        // PostDeleteResource.
        createApi().deleteResource(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }
    /**
     * @DES 删除编辑工位资料detail
     */
    public static void deleteStation(PostDeleteStation postResourceDetail, Callback httpCallback) {
        // Deletes a workstation using PostDeleteStation.
        createApi().deleteStation(postResourceDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 查询资源租赁合同
     */
    public static void getContractList(PostIdBean postIdBean, Callback httpCallback) {
        // Queries lease contracts of a resource by the id in the bean.
        createApi().getContractList(postIdBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 查询工位租赁合同
     */
    public static void getStationContractList(PostIdBean postIdBean, Callback httpCallback) {
        // Queries lease contracts of a workstation by the id in the bean.
        createApi().getStationContractList(postIdBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    /**
     * @DES 查询楼盘客户
     */

    public static void getCustomerList(PostIdBean postIdBean, Callback httpCallback) {
        // Queries customers of a project by the id in the bean.
        createApi().getCustomerList(postIdBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

}
