/*
 * Lets the user pick a person from a searchable, paged user list fetched with
 * CRMPostServiceManager.getUserList, using the search box text as the query. Typing debounces
 * requests through handler: each change cancels pending messages and schedules a refresh one
 * second later, while the keyboard search action schedules it almost at once. A tapped row is
 * posted on EventBus as a ChooseFollowUperEvent together with the "params1" value, and the screen
 * then closes. mPageNum holds the last page the server reported and drives load-more paging.
 */
package com.quanotor.imerchants.modules.applications.follow;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.ResUserList;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class FollowUpActivity extends BaseActivity {
    private FollowUpUserAdapter mCustomerAdapter;
    private List<ResUserList.ListBean> mCustomers = new ArrayList<>();
    private EditText mSearchInput;
    private RecyclerView mRcvCustomer;

    private ImageView mSearchDelete;

    /**
     * Message what 1 means reload from page one with the current search text, and any other value
     * is ignored. The no-argument Handler binds to the looper of the thread that constructs the
     * activity.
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
     * Page number last returned by the server; load-more asks for the next page, and a refresh
     * asks for page 1.
     */
    private int mPageNum;
    private PartnerRefreshLayout mPartnerRefreshLayout;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_followup;
    }

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    /**
     * Value read from "params1" and only passed back unchanged inside ChooseFollowUperEvent.
     */
    private String mCome;

    @Override
    protected void initParams(Bundle bundle) {
        mCome = bundle.getString("params1");
    }

    @Override
    protected void initViews(View view) {
        mRcvCustomer = view.findViewById(R.id.projects);
        mCustomerAdapter = new FollowUpUserAdapter(mCustomers);
        mPartnerRefreshLayout = view.findViewById(R.id.partner_refresh);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mCustomerAdapter);
        mSearchDelete = view.findViewById(R.id.project_search_delete);
        mSearchInput = view.findViewById(R.id.project_search);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Dropping pending messages before scheduling means rapid typing yields one
                // request one second after the last change; for example, three letters typed 300
                // ms apart send a single request about 1.6 s after the first.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which schedules another refresh one
                // second after this immediate one.
                mSearchInput.setText("");
                getListData(true);
            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Actions reported as unspecified are handled the same way as the search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    handler.removeCallbacksAndMessages(null);
                    // A 1 ms delay still goes through the handler, so any queued typing refresh is
                    // replaced rather than run as well.
                    handler.sendEmptyMessageDelayed(1, 1);
                    return true;
                }
                return false;
            }
        });
        mCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mCustomers, the same list the adapter displays, so it matches
                // the tapped row.
                EventBus.getDefault().post(new ChooseFollowUperEvent(mCustomers.get(position), mCome));
                finish();
            }
        });

        view.findViewById(R.id.project_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    private void getListData(final boolean isRefresh) {
        // A refresh asks for page 1 and a load-more asks for mPageNum + 1; for example, after page
        // 2 arrives, the next load-more requests page 3.
        CRMPostServiceManager.getUserList(new PostProjectListBean(
                mSearchInput.getEditableText().toString(), isRefresh ? 1 : mPageNum + 1
                ),
                new SimpleCallback<ResUserList>() {
                    @Override
                    public void onResponses(Response<Bean<ResUserList>> response) {
                        // Both indicators are stopped first so they end even when the response is
                        // then ignored.
                        mPartnerRefreshLayout.finishRefresh();
                        mPartnerRefreshLayout.finishLoadMore();
                        if (response == null || response.body() == null) {
                            return;
                        }
                        if (!response.body().isSuccess()) {
                            return;
                        }
                        //成功
                        if (response.body().getData() == null) {
                            return;
                        }
                        mPageNum = response.body().getData().getPageNum();
                        // Load-more stays enabled only while the returned page is below the total
                        // page count; for example, page 3 of 3 disables it.
                        if (mPageNum >= response.body().getData().getPages()) {
                            //数据加载完毕
                            mPartnerRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mPartnerRefreshLayout.setEnableLoadMore(true);
                        }
                        List<ResUserList.ListBean> all = response.body().getData().getList();
                        // A refresh replaces the list contents, while a load-more appends to them.
                        if (isRefresh) {
                            mCustomers.clear();
                        }

                        mCustomers.addAll(all);
                        mCustomerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailures(ApiException e) {
                        // On failure only the indicators stop; the list and mPageNum stay as they
                        // were.
                        mPartnerRefreshLayout.finishRefresh();
                        mPartnerRefreshLayout.finishLoadMore();
                    }
                }
        );
    }

    @Override
    protected void initData() {
        // The first load uses page 1 and whatever text the search box holds at that moment.
        getListData(true);
    }

    @Override
    protected void setListeners() {

    }
}
