/*
 * Shows a paged, pull-to-refresh list of announcements and opens a detail screen for a tapped
 * item. The adapter is built in initData around the shared messageNotices list, so
 * getMessageNoticeList only changes that list and then calls notifyDataSetChanged. Resume,
 * pull-down, a RefreshMessageListEvent and the error-view retry all load page 1; only pull-up asks
 * for the next page. Each successful response also broadcasts the server's unread count.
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
import com.quanotor.imerchants.base.beans.postbeans.ResMessageBean;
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

/*公告：更新通知、运营通知*/
public class MessageNoticeFragment extends BaseFragment {

    private RecyclerView mRcyMessageNotice;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private MessageNoticeAdapter mAdapter;

    /**
     * Last page requested. It is 0 until the first refresh sets it to 1, goes up by one on each
     * load-more, and goes back down when that load fails.
     */
    private int currentPage;
    /**
     * Page size sent to the server, and also the load-more threshold: a page shorter than this
     * means there are no more pages.
     */
    private int pageSize = 10;

    /**
     * The same list instance the adapter displays. Change its contents, not the reference, or the
     * adapter keeps showing the old list.
     */
    private List<ResMessageBean.MessageBean> messageNotices = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_message_notice;
    }

    @Override
    protected void initViews(View rootView) {
        mPartnerRefreshLayout = rootView.findViewById(R.id.prl_message_notice_list);
        mRcyMessageNotice = rootView.findViewById(R.id.rcy_message_notice);
        mRcyMessageNotice.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {
        mAdapter = new MessageNoticeAdapter(messageNotices);
        mRcyMessageNotice.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次回到页面刷新已读状态
        getMessageNoticeList(true);
    }

    @Override
    protected void setListeners() {
        //下拉刷新
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageNoticeList(true);
            }
        });

        //上拉加载
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Runs the next-page request 500 ms later on the main thread instead of calling it
                // straight from the callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessageNoticeList(false);
                    }
                }, 500);
            }
        });

        // Dereferences mAdapter, so initData must already have created it when setListeners runs.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MessageNoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes messageNotices directly, which matches the rows because the
                // adapter holds the same list. The detail screen gets the item id under the key
                // params1.
                bundle.putString("params1", messageNotices.get(position).getId());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * 获取公告列表
     *
     * @param isRefresh 是否刷新
     */
    private void getMessageNoticeList(boolean isRefresh) {
        // Example: with pages 1 and 2 shown, pull-up sets currentPage to 3; a pull-down or resume
        // resets it to 1.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        WorkBenchPostServiceManager.getMessageInformationList(new PostMessageBean(currentPage, pageSize), new SimpleCallback<ResMessageBean>() {
            @Override
            public void onResponses(Response<Bean<ResMessageBean>> response) {
                // Both indicators are stopped on every response because this callback does not
                // record whether a refresh or a load-more started the request.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // A null response or body only stops the indicators; the list, the page counter
                // and the views stay as they were.
                if (null != response && response.body() != null) {
                    ResMessageBean resData = response.body().getData();
                    if (response.body().isSuccess()) {
                        // Old items are cleared only after a successful refresh, so a failed
                        // refresh leaves the previous contents in messageNotices.
                        if (isRefresh) {
                            messageNotices.clear();
                        }
                        if (resData != null) {
                            // Posts the unread count tagged with 2; MessageNotificationFragment
                            // posts its count tagged with 1 through the same event type.
                            EventBus.getDefault().post(new RefreshMessageUnreadCountEvent(resData.getNoReadCount(), 2));
                            if (resData.getList() != null) {
                                // Example with pageSize 10: a page of 10 items keeps pull-up
                                // enabled and a page of 7 disables it. A null list leaves the
                                // setting unchanged.
                                mPartnerRefreshLayout.setEnableLoadMore(resData.getList().size() >= pageSize);
                                messageNotices.addAll(resData.getList());
                            }
                        }
                        // The empty view appears only when nothing is held after the merge, for
                        // example when a refresh returns an empty list.
                        if (messageNotices.isEmpty()) {
                            LoadingStatusUtils.showEmptyView(getContext(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment so the next pull-up asks for the same page again.
                        // Example: page 3 fails and currentPage returns to 2.
                        if (!isRefresh) {
                            currentPage--;
                        }
                        ToastUtil.showShort(response.body().getMsg());
                        LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getMessageNoticeList(true);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // Same rollback as the non-success branch. A failed refresh needs no rollback
                // because a refresh always restarts at page 1.
                if (!isRefresh) {
                    currentPage--;
                }
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getMessageNoticeList(true);
                    }
                });
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Every RefreshMessageListEvent reloads from page 1, whichever screen posted it.
        if (event instanceof RefreshMessageListEvent) {
            getMessageNoticeList(true);
        }
    }
}
