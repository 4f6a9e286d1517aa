/*
 * Shows the audit history of one contract in a pull-to-refresh list. The contract id comes from
 * the launch bundle. initData attaches a ContractHistoryAdapter over a shared list and loads once,
 * and each pull-to-refresh or error-page reload calls getContractHistory again. Every reply first
 * stops the refresh spinner. It then either replaces the list contents or shows the empty or error
 * view from LoadingStatusUtils.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.PostContractHistory;
import com.quanotor.imerchants.base.beans.postbeans.ResContractHistoryList;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContractHistoryActivity extends BaseActivity {

    private RecyclerView mRcyContractHistory;
    private PartnerRefreshLayout refreshLayout;
    /**
     * Shared by reference with the adapter and refilled in place, so notifyDataSetChanged is all
     * it takes to redraw.
     */
    private List<ResContractHistoryList> contractHistories = new ArrayList<>();
    private long contractId;
    private ContractHistoryAdapter mAdapter;

    @Override
    protected int bindTitleBarType() {
        setTitle("合同历史");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_contract_history;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Bundle.getLong returns 0 when params1 is absent, so a missing extra requests the history
        // of contract id 0 rather than throwing.
        contractId = bundle.getLong("params1");
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (PartnerRefreshLayout) findViewById(R.id.refreshLayout);
        mRcyContractHistory = (RecyclerView) findViewById(R.id.rcy_contract_history);
        mRcyContractHistory.setLayoutManager(new LinearLayoutManager(this));
        // Loading more is switched off; only pull-to-refresh or a reload fetches again.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // The adapter is created before the first fetch, so the callbacks have something to notify
        // and to attach status views to.
        mAdapter = new ContractHistoryAdapter(contractHistories);
        mRcyContractHistory.setAdapter(mAdapter);
        getContractHistory();
    }

    /**
     * 获取合同历史记录
     */
    private void getContractHistory() {
        ApplicationPostServiceManager.getContractHistoryList(new PostContractHistory(contractId), new SimpleCallback<ArrayList<ResContractHistoryList>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ResContractHistoryList>>> response) {
                // Both the response and failure paths stop the refresh first, so the spinner stops
                // whatever the outcome.
                refreshLayout.finishRefresh();
                if (null != response && null != response.body()) {
                    if (response.body().isSuccess()) {
                        // The list is cleared only on success, so a failed refresh keeps the
                        // previous entries in the list.
                        contractHistories.clear();
                        ArrayList<ResContractHistoryList> data = response.body().getData();
                        // A null or empty list leaves the list empty and shows the empty view
                        // instead.
                        if (null != data && !data.isEmpty()) {
                            contractHistories.addAll(data);
                        } else {
                            LoadingStatusUtils.showEmptyView(ContractHistoryActivity.this, mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The server message appears twice, once as a toast and once inside the
                        // error view, whose reload button sends the same request again.
                        ToastUtil.showShort(response.body().getMsg());
                        LoadingStatusUtils.showErrorView(ContractHistoryActivity.this, response.body().getMsg(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getContractHistory();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                refreshLayout.finishRefresh();
                // A failure is only logged at debug level and shown with the generic error view,
                // with no toast and no server message.
                PartnerLogger.d(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(ContractHistoryActivity.this, mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getContractHistory();
                    }
                });
            }
        });
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh repeats the same request for the same contract id.
                getContractHistory();
            }
        });
    }
}
