/*
 * Shows a paged list of pending messages. Pull-down reloads it from page one, and pull-up appends
 * the next page of ten items. Each request goes through the workbench service with the current
 * page number. Its callback fills messageNotices, which is the same list the adapter displays, and
 * then notifies the adapter. A successful non-empty page posts the server total as an unread-count
 * event, and a RefreshMessageListEvent from the bus restarts loading. Tapping an item opens a
 * customer or an agreement detail screen, depending on the item's type.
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
import com.quanotor.imerchants.base.beans.postbeans.PostMessageBean;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageWaitDeal;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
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

public class MessageWaitDealFragment extends BaseFragment {

    private RecyclerView mRcyMessageNotice;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private MessageWaitDealAdapter mAdapter;

    /**
     * Last page requested. It is set to 1 on refresh and raised before each load-more request. A
     * failed load-more lowers it again, so the next load-more asks for the same page.
     */
    private int currentPage;
    /**
     * Sent with every request, and also the threshold for deciding whether another page may exist.
     */
    private int pageSize = 10;

    /**
     * Handed to the adapter in initData and changed only in place, so replacing it with a new list
     * would leave the adapter showing stale data.
     */
    private List<ResMessageWaitDeal.MessageBean> messageNotices = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_message_wait_deal;
    }

    @Override
    protected void initViews(View rootView) {
        mPartnerRefreshLayout = rootView.findViewById(R.id.prl_message_wait_deal);
        mRcyMessageNotice = rootView.findViewById(R.id.rcy_message_wait_deal);
        mRcyMessageNotice.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {

        mAdapter = new MessageWaitDealAdapter(messageNotices);
        mRcyMessageNotice.setAdapter(mAdapter);

        getMessageWaitDealList(true);
    }

    @Override
    protected void setListeners() {

        //下拉刷新
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageWaitDealList(true);
            }
        });

        //上拉加载
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The load-more request starts 500 ms later, posted on the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessageWaitDealList(false);
                    }
                }, 500);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes messageNotices directly because the adapter shows that same
                // list. Type 0 opens customer detail with the customer id as a string under
                // "params1". Type 1 opens agreement detail with the contract id under the same
                // key. Any other type does nothing.
                if (messageNotices.get(position).getType() == 0) {
                    Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("params1", String.valueOf(messageNotices.get(position).getCustomerId()));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (messageNotices.get(position).getType() == 1) {
                    Intent intent = new Intent(getActivity(), AgreementDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("params1", messageNotices.get(position).getContractId());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            }
        });
    }

    /**
     * 获取待处理消息列表
     *
     * @param isRefresh 是否刷新
     */
    private void getMessageWaitDealList(boolean isRefresh) {
        // Example: a refresh and then two load-mores request pages 1, 2 and 3. If page 3 fails,
        // currentPage drops back to 2.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        WorkBenchPostServiceManager.getMessageWaitDealList(new PostMessageBean(currentPage, pageSize), new SimpleCallback<ResMessageWaitDeal>() {
            @Override
            public void onResponses(Response<Bean<ResMessageWaitDeal>> response) {
                // Both indicators are stopped first, so whichever gesture started the request ends
                // whatever the outcome.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                if (null != response && response.body() != null) {
                    ResMessageWaitDeal resData = response.body().getData();
                    if (response.body().isSuccess()) {
                        // The list is cleared only once a refresh succeeds, so a failed refresh
                        // keeps the old items in the list.
                        if (isRefresh) {
                            //刷新页码需要把数据先清理
                            messageNotices.clear();
                        }
                        if (resData != null && resData.getList() != null) {
                            if (resData.getList().size() > 0) {
                                // With pageSize 10, a page of 7 items disables load-more, while a
                                // full page of 10 keeps it enabled. An empty page leaves the
                                // setting unchanged.
                                if (resData.getList().size() < pageSize) {
                                    mPartnerRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mPartnerRefreshLayout.setEnableLoadMore(true);
                                }
                                messageNotices.addAll(resData.getList());
                                EventBus.getDefault().post(new RefreshMessageUnreadCountEvent(resData.getTotal(), 0));
                            }
                        }
                        // The empty view appears only when no page has produced any item, for
                        // example when the first page comes back empty.
                        if (messageNotices.isEmpty()) {
                            LoadingStatusUtils.showEmptyView(getContext(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Only a load-more increment is undone; a failed refresh leaves the page
                        // at 1. The error view's reload always restarts from page one.
                        if (!isRefresh) {
                            currentPage--;
                        }
                        ToastUtil.showShort(response.body().getMsg());
                        LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getMessageWaitDealList(true);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // The same rollback as for an unsuccessful reply. The message is then logged and
                // shown, and the error view offers a full refresh.
                if (!isRefresh) {
                    currentPage--;
                }
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getMessageWaitDealList(true);
                    }
                });
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Reloads from page 1 and replaces the current items once that reply succeeds.
        if (event instanceof RefreshMessageListEvent) {
            getMessageWaitDealList(true);
        }
    }

}
