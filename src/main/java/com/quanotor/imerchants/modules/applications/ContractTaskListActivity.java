/*
 * Shows the audit progress of one contract. The contract id comes from the launch bundle, the task
 * list is fetched with ApplicationPostServiceManager.getListTask, and the result is shown in a
 * pull-to-refresh list. The datas list is passed to the adapter in initData, and each response
 * clears and refills it in place before notifying the adapter. initData uses the RecyclerView
 * assigned in initViews, so the views must be set up before it runs. A failed request, or a
 * response that reports no success, shows an error view whose retry runs the same request again.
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
import com.quanotor.imerchants.base.beans.postbeans.PostListTaskBean;
import com.quanotor.imerchants.base.beans.postbeans.ResListTaskBean;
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

/**
 * 审核进度
 */
public class ContractTaskListActivity extends BaseActivity {

    private RecyclerView mRcyAuditProgress;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    /**
     * The same instance backs the adapter, so responses clear and refill it instead of replacing
     * it.
     */
    private List<ResListTaskBean> datas = new ArrayList<>();
    private ContractTaskListAdapter mAdapter;
    /**
     * It is read from the bundle key "params1"; Bundle.getLong returns 0 when the key is absent.
     */
    private long contractId;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_contract_audit_progress;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("审核进度");
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // This dereferences the bundle directly, so the activity must be started with extras.
        contractId = bundle.getLong("params1");
    }

    @Override
    protected void initViews(View view) {
        mRcyAuditProgress = findViewById(R.id.rcy_audit_progress);
        mRcyAuditProgress.setLayoutManager(new LinearLayoutManager(this));

        mPartnerRefreshLayout = findViewById(R.id.partner_refresh_layout);
        // Paging is off, and a refresh always reloads the whole list.
        mPartnerRefreshLayout.setEnableLoadMore(false);
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAuditProgress();
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        mAdapter = new ContractTaskListAdapter(datas);
        mRcyAuditProgress.setAdapter(mAdapter);
        getAuditProgress();
    }

    private void getAuditProgress() {
        // Both callbacks run getAuditProgress again for retry, so each retry sends the same
        // contractId.
        ApplicationPostServiceManager.getListTask(new PostListTaskBean(contractId), new SimpleCallback<ArrayList<ResListTaskBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ResListTaskBean>>> response) {
                // The indicator stops before any checks, so it ends even when the response is
                // null.
                mPartnerRefreshLayout.finishRefresh();
                // When the response or its body is null, only the indicator stops and the current
                // rows stay.
                if (null != response && null != response.body()) {
                    if (response.body().isSuccess()) {
                        // Clearing first keeps repeated refreshes from duplicating rows, and it
                        // also empties the list when the result is null or empty.
                        datas.clear();
                        ArrayList<ResListTaskBean> beans = response.body().getData();
                        if (null != beans && !beans.isEmpty()) {
                            datas.addAll(beans);
                        } else {
                            LoadingStatusUtils.showEmptyView(ContractTaskListActivity.this,mAdapter);
                        }
                        // The adapter is notified even in the empty case, so stale rows disappear
                        // behind the empty view.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                        // The server message is shown twice, as a toast and in the error view,
                        // whose retry re-issues the request.
                        LoadingStatusUtils.showErrorView(ContractTaskListActivity.this, response.body().getMsg(), mAdapter, () -> getAuditProgress());
                    }
                }
            }

            @Override
            public void onFailures(ApiException apiException) {
                mPartnerRefreshLayout.finishRefresh();
                PartnerLogger.d(apiException.getDisplayMessage());
                // Transport failures only log the display message and show a generic error view;
                // no toast is shown.
                LoadingStatusUtils.showErrorView(ContractTaskListActivity.this, mAdapter, () -> getAuditProgress());
            }
        });
    }
}
