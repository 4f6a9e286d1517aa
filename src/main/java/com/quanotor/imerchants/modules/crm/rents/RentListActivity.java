/*
 * Lists rent records page by page, loading from CRMPostServiceManager.getRentList with the search
 * text and the current RentFilterBean. Pull to refresh, filter confirm, the search delay, keyboard
 * search, clearing the search and RefreshCustomerEvent all call getListData(true), which restarts
 * at page 1 and replaces the rows. Load-more calls getListData(false) and appends the next page.
 * mPageNum tracks the page the server last returned, and the server's page count decides whether
 * load-more stays enabled; tapping a row opens the customer detail screen for that record.
 */
package com.quanotor.imerchants.modules.crm.rents;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.RentFilterBean;
import com.quanotor.imerchants.base.beans.ResRentList;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostRentList;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RentListActivity extends BaseActivity {

    private RecyclerView mRcvCustomer;
    private RentAdapter mCustomerAdapter;
    private LinearLayout mTitleBar;
    private ImageView mSearchDelete;
    /**
     * Page number of the last successful response; set back to 1 at the start of each refresh.
     */
    private int mPageNum;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    /**
     * Shared with FilterDialog, which edits this same object; replaced by the bean the dialog
     * returns on confirm.
     */
    private RentFilterBean mRentFilterBean=new RentFilterBean();
    /**
     * Backing list handed to the adapter; getListData changes it in place and then notifies the
     * adapter.
     */
    private List<ResRentList.ListBean> mCustomers = new ArrayList<>();

    private EditText mSearchInput;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_rent_list;
    }

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected void initParams(Bundle savedInstance) {

    }

    @Override
    protected void initViews(View contentView) {
        mRcvCustomer = (RecyclerView) contentView.findViewById(R.id.projects);
        mCustomerAdapter = new RentAdapter(mCustomers);
        mPartnerRefreshLayout = (PartnerRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mCustomerAdapter);

        // Pads the title bar by the status bar height so its content sits below the status bar.
        contentView.findViewById(R.id.title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mSearchDelete = (ImageView) contentView.findViewById(R.id.project_search_delete);
        mSearchInput = (EditText) contentView.findViewById(R.id.project_search);
        mTitleBar = (LinearLayout) contentView.findViewById(R.id.title_bar);
        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData(false);
            }
        });
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });

        contentView.findViewById(R.id.iv_filter_rent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both sizes are computed at click time from the refresh layout's position: the
                // first is the content height minus its y, the second is its y.
                new FilterDialog(RentListActivity.this, (int) (contentView.getHeight() - mPartnerRefreshLayout.getY()), (int) mPartnerRefreshLayout.getY(), mRentFilterBean, new FilterDialog.SureCallback() {
                    @Override
                    public void sure(RentFilterBean bean) {
                            mRentFilterBean=bean;
                            // Confirming the filter reloads from page 1.
                            getListData(true);
                    }
                }).show();
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while there is text.
                if (s.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Debounce: each edit drops any pending message and schedules one reload 1000 ms
                // later, so typing "abc" quickly sends a single request about a second after the
                // last key.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);

            }
        });
        // Shown by the adapter whenever the list holds no items.
        mCustomerAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));

        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchInput.setText("");
                getListData(true);
            }
        });
//键盘事件添加
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard search, or IME_NULL as sent for a hardware enter key, reloads at once
                // and cancels the pending delayed reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;

            }
        });

    }

    @Override
    protected void initData() {
        getListData(true);
    }

    /**
     * Only what == 1 triggers a reload; it is the one message both search paths send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getListData(true);
            }
        }
    };

    private void getListData(final boolean isRefresh) {
        PostRentList postRentList=new PostRentList();
        postRentList.setSearchKey(mSearchInput.getEditableText().toString());
        // The rent type sent is the dialog type minus one: type 1 sends 0, type 2 sends 1, and an
        // unset type 0 also sends 1.
        if (mRentFilterBean!=null){
            if (mRentFilterBean.getType()>0){
                postRentList.setRentType(mRentFilterBean.getType()-1);
            }else {
                postRentList.setRentType(1);
            }
            // Dates are sent as epoch milliseconds, and only when set.
            if (mRentFilterBean.getFirstDate()!=null)
            postRentList.setInStartTime(mRentFilterBean.getFirstDate().getTime());
            if (mRentFilterBean.getSecondDate()!=null)
            postRentList.setInEndTime(mRentFilterBean.getSecondDate().getTime());
        }
        if (isRefresh) {
            mPageNum = 1;
        }
        // Refresh asks for page 1; load-more asks for the page after the last one received, e.g. 3
        // after page 2. A failed load-more leaves mPageNum unchanged, so the next attempt asks for
        // the same page.
        postRentList.setPageNum(isRefresh ? mPageNum : mPageNum + 1);
        CRMPostServiceManager.getRentList(postRentList, new SimpleCallback<ResRentList>() {
            @Override
            public void onResponses(Response<Bean<ResRentList>> response) {
                // Both indicators are stopped whichever kind of load this was and whether or not
                // the body holds data.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // Takes the page number from the server rather than the one requested.
                    mPageNum = response.body().getData().getPageNum();
                    // Load-more is disabled once the returned page reaches the page count, e.g.
                    // page 3 of 3.
                    if (mPageNum >= response.body().getData().getPages()) {
                        mPartnerRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mPartnerRefreshLayout.setEnableLoadMore(true);
                    }
                    List<ResRentList.ListBean> rentees = response.body().getData().getList();
                    // Refresh replaces the rows; load-more appends to them.
                    if (isRefresh) {
                        mCustomers.clear();
                    }
                    mCustomers.addAll(rentees);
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
    protected void setListeners() {
        mCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the record id under "params1" and the fixed value 2
                // under "params2".
                bundle.putString("params1", mCustomers.get(position).getId());
                bundle.putInt("params2", 2);
                go(CustomerDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        // Other event types are ignored.
        if (event instanceof RefreshCustomerEvent) {
            getListData(true);
        }
    }


}
