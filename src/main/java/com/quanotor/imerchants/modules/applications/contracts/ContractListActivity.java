/*
 * Shows a paged, searchable contract list. It refetches the list on search input, filter
 * confirmation, pull-to-refresh, load-more, an error-view reload or a RefreshCustomerEvent. Each
 * path goes through getListData, which builds a request from the search box and the current
 * ContractFilterBean. That method then either replaces mContracts (refresh) or appends to it (load
 * more). Typing is debounced through handler, and tapping a row opens the agreement detail for
 * that contract.
 */
package com.quanotor.imerchants.modules.applications.contracts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.ContractFilterBean;
import com.quanotor.imerchants.base.beans.ContractListBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostContractListBean;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContractListActivity extends BaseActivity {
    private ImageView mSearchDelete;
    private EditText mSearchInput;
    private RecyclerView mRcvCustomer;
    private ContractAdapter mContractAdapter;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    /**
     * Holds the page number the server reported last. getListData resets it to 1 on refresh and
     * requests the page after it on load more.
     */
    private int mPageNum;
    private String datePattern =
            "yyyy-MM-dd";
    private LinearLayout mTitleBar;
    /**
     * This filter state is shared with ContractFilterDialog, which edits the same instance
     * directly.
     */
    private ContractFilterBean mContractFilterBean = new ContractFilterBean();
    /**
     * Backs the adapter: getListData clears and fills it, and row clicks index into it by
     * position.
     */
    private List<ContractListBean.ListBean> mContracts = new ArrayList<>();
    /**
     * Handles only message 1, as a refresh; the search watcher and the keyboard search action post
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getListData(true);
            }
        }
    };

    @Override
    protected void initParams(Bundle params) {

    }

    @Override
    protected void initViews(final View contentView) {
        mRcvCustomer =  contentView.findViewById(R.id.projects);
        mContractAdapter = new ContractAdapter(mContracts);
        mPartnerRefreshLayout =  contentView.findViewById(R.id.smart_refresh);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mContractAdapter);
        // The adapter shows this view while mContracts is empty.
        mContractAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        // Pads the title bar by the status bar height, so its content sits below the status bar.
        contentView.findViewById(R.id.title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mSearchDelete =  contentView.findViewById(R.id.project_search_delete);
        mSearchInput =  contentView.findViewById(R.id.project_search);
        mTitleBar =  contentView.findViewById(R.id.title_bar);
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上拉加载
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData(false);
            }
        });
        //下拉刷新
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
        contentView.findViewById(R.id.iv_filter_rent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's height is the content view height minus the title bar height, for
                // example 1800 − 150 = 1650 px.
                ContractFilterDialog contractFilterDialog = new ContractFilterDialog(ContractListActivity.this,
                        contentView.getHeight() - mTitleBar.getHeight(),
                        mTitleBar.getHeight(),
                        mContractFilterBean
                        , new ContractFilterDialog.SureCallback() {
                    @Override
                    public void sure(ContractFilterBean bean) {
                        // Keeps the confirmed bean, which is the same instance that was passed in,
                        // and refetches page 1.
                        mContractFilterBean = bean;
                        getListData(true);
                    }
                });
                contractFilterDialog.show();

            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Removing every pending message before posting a new delayed one turns a burst of
                // keystrokes into one refresh, sent one second after the last keystroke.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText also fires the watcher above, which queues its own delayed refresh on
                // top of this immediate one.
                mSearchInput.setText("");
                getListData(true);
            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key. The pending debounced message is dropped and a
                // refresh is sent at once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_contract_list;
    }

    @Override
    protected void initData() {
        getListData(true);
    }

    /**
     * 获取合同列表
     */
    private void getListData(final boolean isRefresh) {
        PostContractListBean postContractListBean = new PostContractListBean();
        String content = mSearchInput.getEditableText().toString();
        postContractListBean.setSearchKey(content);
        // The start and end dates are formatted with datePattern and left out of the request when
        // unset.
        if (mContractFilterBean != null) {
            if (mContractFilterBean.getFirstDate() != null) {
                postContractListBean.setStartDate(TimeUtils.date2String(mContractFilterBean.getFirstDate(),
                        datePattern));
            }
            if (mContractFilterBean.getSecondDate() != null) {
                postContractListBean.setEndDate(TimeUtils.date2String(mContractFilterBean.getSecondDate(),
                        datePattern));
            }
        }
        List<String> contractStatusList = new ArrayList<>();
        // A status list is sent only once the bean holds items. It then contains the codes of the
        // chosen items, and it is empty when none is chosen.
        if (mContractFilterBean.getFilterItemBeans() != null) {
            for (FilterDialogBean.FilterItemBean bean : mContractFilterBean.getFilterItemBeans()) {
                if (bean.isChoose()) {
                    contractStatusList.add(bean.getCode());
                }
            }
            postContractListBean.setContractStatusList(contractStatusList);
        }
        // A refresh requests page 1, and load more requests mPageNum + 1. For example, after page
        // 2 of 5 has loaded, load more requests page 3.
        if (isRefresh) {
            mPageNum = 1;
        }
        postContractListBean.setPageNum(isRefresh ? mPageNum : mPageNum + 1);
        // Tab 1 or 2 from the filter dialog is sent as 0 or 1.
        postContractListBean.setDateType(mContractFilterBean.getType()-1);
        ApplicationPostServiceManager.getContractList(postContractListBean, new SimpleCallback<ContractListBean>() {
            @Override
            public void onResponses(Response<Bean<ContractListBean>> response) {
                // Both indicators are stopped on every reply, whichever gesture started the
                // request.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().isSuccess() && response.body().getData() != null) {
                    // The server's page number drives paging. Load more is switched off once that
                    // number reaches the page count, for example at page 5 of 5.
                    mPageNum = response.body().getData().getPageNum();
                    if (mPageNum >= response.body().getData().getPages()) {
                        mPartnerRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mPartnerRefreshLayout.setEnableLoadMore(true);
                    }
                    List<ContractListBean.ListBean> l = response.body().getData().getList();
                    // A refresh replaces the rows and load more appends to them. The adapter was
                    // built on mContracts, so notifying it is enough to redraw.
                    if (isRefresh) {
                        mContracts.clear();
                    }
                    mContracts.addAll(l);
                    mContractAdapter.notifyDataSetChanged();
                } else {
                    // An unsuccessful result shows the server message in an error view whose
                    // reload button refetches page 1.
                    LoadingStatusUtils.showErrorView(ContractListActivity.this,
                            response.body().getMsg(), mContractAdapter, new LoadingStatusUtils
                                    .OnPageReloadClickListener() {
                                @Override
                                public void onReload() {
                                    getListData(true);
                                }
                            });
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void setListeners() {
        mContractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The contract id is passed to the detail screen under the key params1.
                bundle.putString("params1", mContracts.get(position).getId());
                go(AgreementDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        // Any RefreshCustomerEvent refetches page 1 with the current search text and filter.
        if (event instanceof RefreshCustomerEvent) { // 刷新合同列表
            getListData(true);
        }
    }
}
