/*
 * Shows a paged, pull-to-refresh list of notifications and routes a tapped item to a detail screen
 * chosen by its type. Paging works as in MessageNoticeFragment: page 1 on resume, pull-down, a
 * RefreshMessageListEvent or the error-view retry, and the next page on pull-up. The notifications
 * list is shared with the adapter created in initData, so getNotificationList changes it in place
 * and calls notifyDataSetChanged. Each successful response also broadcasts the unread count.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageListEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageUnreadCountEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostNotificationList;
import com.quanotor.imerchants.base.beans.postbeans.ResNotificationList;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.workbench.WorkBenchPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/*通知：动态评论、续租提醒*/
public class MessageNotificationFragment extends BaseFragment {

    /**
     * getType() values that open a screen. A tap on an item of any other type does nothing.
     */
    private static final int TYPE_DYNAMIC = 5;
    private static final int TYPE_CONTRACT_REMIND = 6;

    private RecyclerView mRcyMessageNotification;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private MessageNotificationAdapter mAdapter;

    /**
     * Last page requested: 0 before the first refresh, 1 after a refresh, incremented by load-more
     * and decremented again when that load fails.
     */
    private int currentPage;
    /**
     * Sent as the page size, and also the load-more cutoff: fewer items than this in a page turns
     * pull-up off.
     */
    private int pageSize = 10;

    /**
     * The same instance the adapter renders. Only mutate it; assigning a new list would leave the
     * adapter on the old one.
     */
    private List<ResNotificationList.Notification> notifications = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_message_notification;
    }

    @Override
    protected void initViews(View rootView) {
        mPartnerRefreshLayout = rootView.findViewById(R.id.prl_message_notification);
        mRcyMessageNotification = rootView.findViewById(R.id.rcy_message_notification);
        mRcyMessageNotification.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {
        mAdapter = new MessageNotificationAdapter(notifications);
        mRcyMessageNotification.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次回到页面刷新已读状态
        getNotificationList(true);
    }

    @Override
    protected void setListeners() {
        //下拉刷新
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNotificationList(true);
            }
        });

        //上拉加载
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Delays the next-page request by 500 ms on the main thread instead of calling it
                // straight from the load-more callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNotificationList(false);
                    }
                }, 500);
            }
        });

        // Needs mAdapter, so initData must run before setListeners.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResNotificationList.Notification notification = notifications.get(position);
                Intent intent;
                // Example: type 5 opens DynamicDetailActivity, type 6 opens
                // ContractRemindActivity, and any other type (for example 7) returns before an
                // Intent is built.
                if (notification.getType() == TYPE_DYNAMIC) {
                    intent = new Intent(getActivity(), DynamicDetailActivity.class);
                } else if (notification.getType() == TYPE_CONTRACT_REMIND) {
                    intent = new Intent(getActivity(), ContractRemindActivity.class);
                } else {
                    return;
                }
                Bundle bundle = new Bundle();
                // The target screen reads relationId as params1 and the notification id as
                // params2, both as longs, and the read flag as params3, an int.
                bundle.putLong("params1", notification.getRelationId());
                bundle.putLong("params2", notification.getId());
                bundle.putInt("params3", notification.getReadFlag());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * 获取通知列表
     *
     * @param isRefresh 是否刷新
     */
    private void getNotificationList(boolean isRefresh) {
        // Example: after pages 1 and 2, pull-up requests page 3; a pull-down or resume goes back
        // to page 1.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        WorkBenchPostServiceManager.getNotificationList(new PostNotificationList(currentPage, pageSize), new SimpleCallback<ResNotificationList>() {
            @Override
            public void onResponses(Response<Bean<ResNotificationList>> response) {
                // Both indicators are stopped for every response because the callback does not
                // know which gesture started the request.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // A null response or body changes nothing apart from stopping the indicators.
                if (null != response && response.body() != null) {
                    ResNotificationList resData = response.body().getData();
                    if (response.body().isSuccess()) {
                        // The list is cleared only when the refresh succeeded, so a failed refresh
                        // keeps the previous items in notifications.
                        if (isRefresh) {
                            notifications.clear();
                        }
                        if (resData != null) {
                            // Tagged with 1; MessageNoticeFragment posts the same event type
                            // tagged with 2.
                            EventBus.getDefault().post(new RefreshMessageUnreadCountEvent(resData.getNoReadCount(), 1));
                            if (resData.getList() != null) {
                                // Example with pageSize 10: 10 items keep pull-up on, 4 items turn
                                // it off. A null list leaves it as it was.
                                mPartnerRefreshLayout.setEnableLoadMore(resData.getList().size() >= pageSize);
                                notifications.addAll(resData.getList());
                            }
                        }
                        // Shows the empty view only when the merged list holds nothing.
                        if (notifications.isEmpty()) {
                            LoadingStatusUtils.showEmptyView(getContext(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Rolls back the failed page so the next pull-up requests it again.
                        // Example: page 3 fails, currentPage returns to 2, and the next pull-up
                        // asks for 3.
                        if (!isRefresh) {
                            currentPage--;
                        }
                        ToastUtil.showShort(response.body().getMsg());
                        LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getNotificationList(true);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // A failed refresh needs no rollback because the next refresh sets the page to 1
                // anyway.
                if (!isRefresh) {
                    currentPage--;
                }
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getNotificationList(true);
                    }
                });
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Reloads page 1 for every RefreshMessageListEvent, whoever posted it.
        if (event instanceof RefreshMessageListEvent) {
            getNotificationList(true);
        }
    }
}
