/*
 * Shows a paged, filterable and searchable list of customers, and opens the detail,
 * follow-up-person and add screens from it. Every load goes through getListData, which builds a
 * request from the shared filter fields (follow user id, search text, time range, sort, more
 * filters) and the page counter. On success it replaces or extends mCustomers, the list the
 * adapter renders. Pull-to-refresh, filter changes, debounced search, follow-up choice events and
 * refresh events all reload from page one. Load-more appends the next page after a half-second
 * delay. getListData reads mSearchInput, so that field must be assigned before the first load.
 */
package com.quanotor.imerchants.modules.crm.customers;

import android.content.Intent;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CustomerSortListBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.ResCustomerList;
import com.quanotor.imerchants.base.beans.TimeFilterBean;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerList;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.DateUtil;
import com.quanotor.imerchants.base.utils.NumberUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.modules.crm.customers.filter.ConditionFilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.FilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.MoreFilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.SearchFilterHandler;
import com.quanotor.imerchants.modules.crm.customers.filter.TimeFilterView;
import com.quanotor.imerchants.modules.crm.edit.EditCustomerActivity;
import com.quanotor.imerchants.modules.crm.follow.FollowUpActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * 我的客户列表
 */
public class CustomerListActivity extends BaseActivity {
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private RecyclerView mRcvCustomer;
    private CustomerAdapter mCustomerAdapter;
    private EditText mSearchInput;
    private ImageView mSearchDelete;
    private ConditionFilterView mConditionFilterView;//筛选菜单栏
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced, and item clicks index into it by position.
     */
    private List<ResCustomerList.ListBean> mCustomers = new ArrayList<>();

    //筛选的数据
    private TimeFilterBean mTimeFilterBean;//时间筛选的数据
    /**
     * Only the first entry's code is sent, as the sort order.
     */
    private List<CustomerSortListBean> mSortChooseFilterData = new ArrayList<>();//排序筛选的数据
    /**
     * Stays null until the more-filter menu first reports, and then no stage or channel filter is
     * sent.
     */
    private List<FilterDialogBean> mMoreFilterData;//更多筛选的所有筛选条件列表
    private String datePattern = "yyyy-MM-dd";
    /**
     * An empty id sends no follower filter. It is set from a ChooseFollowUperEvent and passed back
     * to the follow-up screen as the current choice.
     */
    private String mFollowId = "";//跟进人筛选的id

    /**
     * The page number the server last reported as loaded; zero means nothing is loaded yet, and
     * the next request asks for mPageNum + 1.
     */
    private int mPageNum = 0;

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews(final View rootView) {
        mRcvCustomer = rootView.findViewById(R.id.projects);
        // The adapter renders mCustomers directly, so notifyDataSetChanged after editing that list
        // is enough to update the rows.
        mCustomerAdapter = new CustomerAdapter(mCustomers);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mCustomerAdapter);
        // Pads the title bar down by the status bar height so its contents sit below the status
        // bar.
        rootView.findViewById(R.id.title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mSearchDelete = rootView.findViewById(R.id.project_search_delete);
        mConditionFilterView = rootView.findViewById(R.id.cfv_customer);
        // 设置头部返回键监听
        rootView.findViewById(R.id.bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerListActivity.this.finish();
            }
        });
        //筛选的点击和回调的实现
        mConditionFilterView.setConditionFilterHandler(new SearchFilterHandler(mConditionFilterView, new SearchFilterHandler.ConditionFilterListener() {

            @Override
            public void onSortClick(FilterView v, List<CustomerSortListBean> data) {
                mSortChooseFilterData = data;
                getListData(true);
            }

            @Override
            public void onFilterClick(MoreFilterView v, List<FilterDialogBean> data) {
                mMoreFilterData = data;
                getListData(true);
            }

            @Override
            public void onTimeClick(TimeFilterView v, TimeFilterBean data) {
                mTimeFilterBean = data;
                getListData(true);
            }
        }), findViewById(R.id.cfvb_bottom_line));


        mPartnerRefreshLayout = rootView.findViewById(R.id.cl_parent);
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Waits 500 ms before asking for the next page; getListData(false) keeps mPageNum,
                // so the request continues from the last loaded page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListData(false);
                    }
                }, 500);
            }
        });

        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and schedules
                // a debounced reload with an empty search key.
                mSearchInput.setText("");
            }
        });

        mCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
                // The clicked position indexes straight into mCustomers, which holds exactly the
                // rows the adapter shows.
                intent.putExtra("params1", mCustomers.get(position).getId());
                startActivity(intent);
            }
        });
        mCustomerAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        mSearchInput = rootView.findViewById(R.id.project_search);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Debounce: any pending message is dropped and a new one is queued for one second
                // later, so typing "abc" quickly sends a single request one second after the last
                // key.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key, or an unspecified action such as a hardware enter, skips the
                // one-second wait and reloads almost at once; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 1);
                    return true;
                }
                return false;
            }
        });

        // The add button is shown only when the cached menu permissions include the customer-add
        // path.
        if(CacheUtil.getMenuShow("/customer/add")){
            rootView.findViewById(R.id.add_customer).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.add_customer).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.choose_followup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerListActivity.this, FollowUpActivity.class);
                // The origin tag lets onMainThreadEventReceived accept only the follow-up choices
                // made for this screen.
                intent.putExtra("params1", "CustomerListActivity");
                intent.putExtra("params2", mFollowId);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerListActivity.this, EditCustomerActivity.class);
                intent.putExtra("params2",0);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        getListData(true);
    }

    /**
     * Created with the default constructor, so it handles messages on the main thread's looper;
     * message 1 is the debounced search reload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getListData(true);
            }
        }
    };

    /**
     * Builds the request from the current filter fields and fetches one page. When isRefresh is
     * true the list is replaced; otherwise the page is appended.
     */
    private void getListData(final boolean isRefresh) {
        PostCustomerList postCustomerList = new PostCustomerList();
        postCustomerList.setBelongUserId(mFollowId);
        postCustomerList.setSearchKey(mSearchInput.getEditableText().toString());
        // A refresh resets the counter, so page 1 is requested; load-more with mPageNum 2 requests
        // page 3.
        if (isRefresh) {
            mPageNum = 0;
        }
        postCustomerList.setPageNum(mPageNum + 1);
        // The time type is always sent when a time filter exists. Each bound is sent only if its
        // date is set, widened to the start or end of that day by DateUtil, and sent as epoch
        // milliseconds.
        if (mTimeFilterBean != null) {
            postCustomerList.setSearchTimeType(String.valueOf(mTimeFilterBean.getType()));
            if (mTimeFilterBean.getFirstDate() != null) {
                //开始时间
                Date startTime = DateUtil.getStartTime(mTimeFilterBean.getFirstDate());
                postCustomerList.setSearchStartTime(startTime.getTime());
            }
            if (mTimeFilterBean.getSecondDate() != null) {
                //结束时间
                Date endTime = DateUtil.getEndTime(mTimeFilterBean.getSecondDate());
                postCustomerList.setSearchEndTime(endTime.getTime());
            }
        }

        // With no sort selection, or an empty one, the default order 3 is sent.
        if (mSortChooseFilterData != null && !mSortChooseFilterData.isEmpty()) {
            postCustomerList.setOrderBy(NumberUtil.toInt(mSortChooseFilterData.get(0).getCode()));
        } else {
            postCustomerList.setOrderBy(3);
        }
        // More-filter groups are matched by their displayed title. Within a group each chosen item
        // overwrites the last, so if several are chosen, the last one in the list is sent.
        if (mMoreFilterData != null) {
            for (FilterDialogBean filterDialogBean : mMoreFilterData) {
                if (filterDialogBean.getTitle().equals("招商阶段") && filterDialogBean.getChooseData() != null && filterDialogBean.getChooseData().size() > 0) {
                    for (FilterDialogBean.FilterItemBean itemBean : filterDialogBean.getChooseData()) {
                        if (itemBean.isChoose()) {
                            postCustomerList.setMerchantsStageId(itemBean.getCode());
                        }
                    }
                }

                if (filterDialogBean.getTitle().equals("渠道") && filterDialogBean.getChooseData() != null && filterDialogBean.getChooseData().size() > 0) {
                    for (FilterDialogBean.FilterItemBean itemBean : filterDialogBean.getChooseData()) {
                        if (itemBean.isChoose()) {
                            //渠道类型，渠道
                            postCustomerList.setChannelId(itemBean.getCode());
                            postCustomerList.setChannelNameId(itemBean.getCode2());
                        }
                    }
                }
            }
        }

        // Both the refresh and the load-more indicators are finished whichever started the
        // request, on success and on failure alike.
        CRMPostServiceManager.getCustomerList(postCustomerList, new SimpleCallback<ResCustomerList>() {
            @Override
            public void onResponses(Response<Bean<ResCustomerList>> response) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // The page counter comes from the server reply rather than a local increment.
                    // Load-more is turned off once pages is no greater than it; for example, pages
                    // 3 with pageNum 3 disables it.
                    mPageNum = response.body().getData().getPageNum();
                    if (response.body().getData().getPages() <= mPageNum) {
                        mPartnerRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mPartnerRefreshLayout.setEnableLoadMore(true);
                    }
                    List<ResCustomerList.ListBean> newList = response.body().getData().getList();
                    // The old rows are cleared only after a successful reply, so a failed or
                    // unsuccessful refresh leaves the current list on screen.
                    if (isRefresh) {
                        mCustomers.clear();
                    }
                    mCustomers.addAll(newList);
                    mCustomerAdapter.notifyDataSetChanged();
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
    public void onMainThreadEventReceived(PartnerEvent event) {
        if (event instanceof ChooseFollowUperEvent) {
            ChooseFollowUperEvent event1 = (ChooseFollowUperEvent) event;
            // Only choices tagged with this screen's origin are applied; the chosen id becomes the
            // follower filter and the list reloads from page one.
            if (event1.getCome().equals("CustomerListActivity")) {
                mFollowId = event1.getFollowUper().getId();
                getListData(true);
            }
        }else if (event instanceof RefreshCustomerEvent){
            getListData(true);
        }
    }
}
