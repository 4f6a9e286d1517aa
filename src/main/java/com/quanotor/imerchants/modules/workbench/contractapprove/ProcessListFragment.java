/*
 * One page of the contract approval pager: it loads a paged list of approval records for its list
 * type through WorkBenchPostServiceManager.getProcessList and shows them with
 * ContractApproveAdapter. A single PostProcessList carries the page number, list type and filter
 * fields across calls. Pull-to-refresh, filter events and review events restart from page 0, while
 * load-more advances one page. The list-type-2 page also posts its total as a
 * ProcessNumberRefreshEvent so the activity can show it in a tab. Tapping a row opens
 * AgreementDetailActivity with the record's relation id.
 */
package com.quanotor.imerchants.modules.workbench.contractapprove;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessFilterEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessNumberRefreshEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessReviewEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessList;
import com.quanotor.imerchants.base.beans.postbeans.ResProcessList;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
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

public class ProcessListFragment extends BaseFragment {

    private RecyclerView mRcyContractApprove;
    private ContractApproveAdapter mAdapter;

    private PartnerRefreshLayout refreshLayout;
    private int status;//列表类型（1:我发起的 2:待我审批 3:我已审批）
    /**
     * Zero-based: set to 0 on refresh and advanced by one for each load-more.
     */
    private int pageNum;
    /**
     * Also the threshold for deciding whether another page exists.
     */
    private int pageSize = 20;
    /**
     * Shared with the adapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ResProcessList.ContractApprove> contractApproves = new ArrayList<>();
    /**
     * Reused for every request, so filter values set by an event stay in force for later refreshes
     * and pages.
     */
    private PostProcessList postProcessList = new PostProcessList();

    @Override protected int bindLayoutId() {
        return R.layout.fragment_contract_approve;
    }

    @Override protected void initParams(Bundle params) {
        status = params.getInt("params1");
    }

    @Override protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRcyContractApprove = view.findViewById(R.id.rcy_contract_approve);
        mRcyContractApprove.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override protected void initData() {
        postProcessList.setPageSize(pageSize);
        mAdapter = new ContractApproveAdapter(contractApproves, status);
        mRcyContractApprove.setAdapter(mAdapter);
        getProcessList(true);
    }

    @Override protected void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getProcessList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is fetched 500 ms after the load-more gesture.
                refreshLayout.getLayout().postDelayed(() -> {
                    getProcessList(false);
                }, 500);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AgreementDetailActivity.class);
                Bundle bundle = new Bundle();
                // Reads the row from the same list the adapter shows and passes its relation id as
                // params1.
                bundle.putString("params1", contractApproves.get(position).getRelationId());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * isRefresh true restarts at page 0 and replaces the rows; false requests the next page and
     * appends. Example: after a refresh and two load-mores, pageNum is 2.
     */
    private void getProcessList(boolean isRefresh) {
        if (isRefresh){
            pageNum = 0;
        }else {
            pageNum++;
        }
        postProcessList.setPageNum(pageNum);
        postProcessList.setListType(status);
        WorkBenchPostServiceManager.getProcessList(postProcessList, new SimpleCallback<ResProcessList>() {
            @Override public void onResponses(Response<Bean<ResProcessList>> response) {
                // Both finishers are called because this one callback serves refresh and load-more
                // alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Rows are cleared only after a successful response, so a failed refresh
                        // keeps the old list.
                        if (isRefresh){
                            contractApproves.clear();
                        }
                        ResProcessList resProcessList = response.body().getData();
                        if (resProcessList != null) {
                            if (resProcessList.getList() != null&&!resProcessList.getList().isEmpty()) {
                                // A full page of 20 keeps load-more on, while 13 rows marks the
                                // last page and turns it off. An empty page leaves the setting as
                                // it was.
                                if (resProcessList.getList().size() < pageSize){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                contractApproves.addAll(resProcessList.getList());
                            }
                            //待我审批
                            if (status == 2) {
                                // status - 1 is 1, the index of the 待我审批 tab in the activity, and
                                // the total goes into that tab's title.
                                EventBus.getDefault().post(new ProcessNumberRefreshEvent(status - 1, resProcessList.getTotal()));
                            }
                        }
                        if (contractApproves.isEmpty()) {
                            LoadingStatusUtils.showEmptyView(getContext(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(response.body().getMsg());
                    }
                }
            }

            @Override public void onFailures(ApiException e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoing the increment makes the next load-more ask for the same page again.
                if (!isRefresh) {
                    pageNum--;
                }
                PartnerLogger.d(e.getDisplayMessage());
                // Reload from the error view restarts from page 0.
                LoadingStatusUtils.showErrorView(getContext(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override public void onReload() {
                        getProcessList(true);
                    }
                });
            }
        });
    }

    @Override public void onMainThreadEventReceived(PartnerEvent partnerEvent) {
        super.onMainThreadEventReceived(partnerEvent);
        if (partnerEvent instanceof ProcessFilterEvent) {
            ProcessFilterEvent processFilterEvent = (ProcessFilterEvent) partnerEvent;
            PostProcessList postList = processFilterEvent.getPostProcessList();
            // Page size and list type stay as they are; the four filter fields are copied, empty
            // ones included, before reloading from page 0.
            postProcessList.setProcessType(postList.getProcessType());
            postProcessList.setAuditStatus(postList.getAuditStatus());
            postProcessList.setStartDate(postList.getStartDate());
            postProcessList.setEndDate(postList.getEndDate());
            getProcessList(true);
        }else if (partnerEvent instanceof ProcessReviewEvent) {
            getProcessList(true);
        }
    }
}
