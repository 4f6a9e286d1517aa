/*
 * Shows the workbench screen: a pull-to-refresh list of workspace cards, an unread-message badge
 * and a notification button. getMapForWorkspace posts an empty request and, on the main thread,
 * rebuilds workBenchListList from the reply. That same list object is handed to WorkBenchAdapter
 * in initData, so entries are changed in place and the adapter is told with notifyDataSetChanged.
 * A load runs from initData, on every onResume, on pull-to-refresh, on a reload tap in an error
 * view and when a RefreshMessageListEvent arrives. Tapping the notification frame opens the
 * message center through WorkBenchNotificationClickListener.
 */
package com.quanotor.imerchants.modules.workbench;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.WorkBenchListBean;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageListEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostMapForWorkSpace;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @类说明：工作台
 */
public class WorkBenchFragment extends BaseFragment {


    /**
     * Null until initData creates it, so setListeners and the load callbacks rely on initData
     * having run first.
     */
    private WorkBenchAdapter mAdapter;
    private RecyclerView mRcyWorkBench;
    private FrameLayout mfrvNotification;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private QMUIRoundButton mQrbNotificationNum;
    /**
     * Cleared and refilled in place, never reassigned, so the reference passed to WorkBenchAdapter
     * in initData stays the one being edited.
     */
    private List<WorkBenchListBean> workBenchListList = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_workbench;
    }


    @Override
    protected void initViews(View view) {
        mRcyWorkBench = view.findViewById(R.id.rcy_work_bench);
        mRcyWorkBench.setLayoutManager(new LinearLayoutManager(getContext()));
        mfrvNotification = view.findViewById(R.id.frv_notification);
        mPartnerRefreshLayout = view.findViewById(R.id.partner_refresh_layout);
        // Pads the header by the status bar height at the top and 10dp on the left and right, with
        // no bottom padding, so its content sits below the status bar.
        view.findViewById(R.id.rl_header).setPadding(DensityUtil.dp2px(10), BarUtils.getStatusBarHeight(), DensityUtil.dp2px(10), 0);
        mQrbNotificationNum = view.findViewById(R.id.qrb_notification_num);

        //初始化刷新
        mPartnerRefreshLayout.setEnableLoadMore(false);//关闭加载更多
        // A pull reloads the whole workspace map; the spinner is stopped by finishRefresh in both
        // callbacks of getMapForWorkspace.
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMapForWorkspace();
            }
        });
    }

    /**
     * Requests the workspace map and rebuilds the card list from it.
     */
    private void getMapForWorkspace() {
        WorkBenchPostServiceManager.getMapForWorkspace(new EmptyData(), new SimpleCallback<PostMapForWorkSpace>() {
            @Override
            public void onResponses(Response<Bean<PostMapForWorkSpace>> response) {
                // finishRefresh comes first so the pull spinner stops whether or not the body is
                // usable; a null response or body stops here and leaves the list and views
                // unchanged.
                mPartnerRefreshLayout.finishRefresh();
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Clearing happens only on success, so after a 403 or another error code
                        // the previous cards remain in the list.
                        workBenchListList.clear();
                        PostMapForWorkSpace data = response.body().getData();
                        if (null != data) {
                            // The badge is hidden at 0 and otherwise shows the count, with three
                            // dots above 99: 7 shows "7", 100 shows "···".
                            mQrbNotificationNum.setVisibility(data.getNoReadCount() == 0 ? View.GONE : View.VISIBLE);
                            mQrbNotificationNum.setText(data.getNoReadCount() > 99 ? "···" : String.valueOf(data.getNoReadCount()));
                            //合同审批
                            if (CacheUtil.getMenuShow("/message/contract/approve")) {
                                // Card type 1 carries the two process counts and is added only
                                // when the menu check for the contract approval path passes.
                                WorkBenchListBean workBenchListBean = new WorkBenchListBean();
                                workBenchListBean.setItemType(1);
                                workBenchListBean.setMineProcessCount(data.getMineProcessCount());
                                workBenchListBean.setTodoProcessCount(data.getTodoProcessCount());
                                workBenchListList.add(workBenchListBean);
                            }

                            // When this menu check passes, a reminder object gives a type 0 card
                            // with its details; without one, a bare type 2 card is added instead,
                            // so the section still appears.
                            if (CacheUtil.getMenuShow("/message/customer/notice")) {
                                //客户跟进
                                if (data.getCustomerRemind() != null) {
                                    revertCustomerRemind(data.getCustomerRemind());
                                } else {
                                    WorkBenchListBean workBenchListBean = new WorkBenchListBean();
                                    workBenchListBean.setItemType(2);
                                    workBenchListList.add(workBenchListBean);
                                }
                            }
                        }
                        // An empty list, when both menu checks fail or data is null, shows the
                        // empty view; notifyDataSetChanged still runs so cleared cards disappear.
                        if (workBenchListList.isEmpty()) {
                            LoadingStatusUtils.showEmptyView(getContext(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (response.body().getCode() == 403) {
                        LoadingStatusUtils.showNoPermissionView(getContext(), mAdapter);
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                        LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getMapForWorkspace();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                PartnerLogger.d(e.getDisplayMessage());
                ToastUtil.showShort(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getMapForWorkspace();
                    }
                });

            }
        });

    }

    /**
     * Copies the reminder's content, customer id and name, id and date into a type 0 card and
     * appends it; the caller checks item for null first.
     */
    private void revertCustomerRemind(PostMapForWorkSpace.CustomerRemind item) {
        WorkBenchListBean workBenchListBean = new WorkBenchListBean();
        workBenchListBean.setContent(item.getContent());
        workBenchListBean.setCustomerId(item.getCustomerId());
        workBenchListBean.setCustomerName(item.getCustomerName());
        workBenchListBean.setId(item.getId());
        workBenchListBean.setRemindDate(item.getRemindDate());
        workBenchListBean.setItemType(0);
        workBenchListList.add(workBenchListBean);
    }

    @Override
    protected void initParams(Bundle bundle) {


    }

    @Override
    protected void initData() {
        // Builds the adapter over the shared list, attaches it to the RecyclerView and starts the
        // first load.
        mAdapter = new WorkBenchAdapter(getContext(), workBenchListList);
        mRcyWorkBench.setAdapter(mAdapter);
        getMapForWorkspace();
    }

    @Override
    protected void setListeners() {
        // Inflated with a null parent, so the empty layout is created here without being attached
        // to a view group.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        // The listener keeps this fragment to get a context when it starts the message center.
        mfrvNotification.setOnClickListener(new WorkBenchNotificationClickListener(this));
    }


    @Override
    public void onMainThreadEventReceived(PartnerEvent partnerEvent) {
        super.onMainThreadEventReceived(partnerEvent);
        // Only RefreshMessageListEvent triggers a reload; other events go to the base class alone.
        if (partnerEvent instanceof RefreshMessageListEvent) {
            getMapForWorkspace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the message center fetches fresh counts.
        getMapForWorkspace();
    }
}
