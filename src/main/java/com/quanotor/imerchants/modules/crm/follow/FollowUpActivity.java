/*
 * Lets the user pick a follow-up owner from a paged, searchable user list and reports the choice
 * back to whoever opened the screen. Search input is debounced through a Handler: every text
 * change cancels pending messages and queues a reload one second later, while the keyboard search
 * action queues one almost at once. getListData serves both pull-to-refresh and load-more,
 * replacing or appending rows in the mCustomers list that the adapter shares. It also stores in
 * mPageNum the last page the server returned. A tap posts a ChooseFollowUperEvent with the chosen
 * user and the caller tag, then closes the screen.
 */
package com.quanotor.imerchants.modules.crm.follow;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.ResUserList;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.base.utils.ToastUtil;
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
    private RecyclerView mRcvCustomer;
    /**
     * This backing list is shared with the adapter and is cleared and filled in place, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<ResUserList.ListBean> mCustomers = new ArrayList<>();
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private EditText mSearchInput;
    private ImageView mSearchDelete;
    /**
     * Caller tag from params1; it is sent back in the selection event and decides whether disabled
     * users may be picked.
     */
    private String mCome;
    private String mFollowId;
    /**
     * Last page number the server reported; load-more asks for the page after it.
     */
    private int mPageNum;
    /**
     * The handler is created on the UI thread, so search reloads run there; message 1 is the only
     * one it handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Delayed search: reload the list with the current keyword
                    getListData(true);

                    break;
            }
        }
    };

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_followup;
    }

    @Override
    protected void initParams(Bundle parms) {
        mCome = parms.getString("params1");
        // params2 is the id of the currently assigned follower, passed to the adapter so that row
        // is highlighted.
        mFollowId = parms.getString("params2");
    }

    @Override
    protected void initViews(View parentView) {
        mRcvCustomer = parentView.findViewById(R.id.projects);
        mCustomerAdapter = new FollowUpUserAdapter(mCustomers, mFollowId);
        mPartnerRefreshLayout = parentView.findViewById(R.id.partner_refresh);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mCustomerAdapter);
        parentView.findViewById(R.id.followup_title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mSearchDelete = parentView.findViewById(R.id.project_search_delete);
        mSearchInput = parentView.findViewById(R.id.project_search);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Clearing pending messages first means only the last keystroke within a
                // one-second window sends a request.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher above, which queues another reload a
                // second later on top of this immediate one.
                mSearchInput.setText("");
                getListData(true);
            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted too, so an Enter key that reports no specific action
                // also runs the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    handler.removeCallbacksAndMessages(null);
                    // A 1ms delay sends the search through the same handler and cancels any
                    // debounced reload still waiting.
                    handler.sendEmptyMessageDelayed(1, 1);
                    return true;
                }
                return false;
            }
        });

        mCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Status 1 marks a disabled user, who can only be picked when the caller tag is
                // CustomerListActivity; otherwise a toast says the user cannot be assigned.
                if (mCustomers.get(position).getStatus() == 1
                        && !"CustomerListActivity".equals(mCome)) {
                    ToastUtil.showShort("该用户已停用，无法分配");
                    return;
                }

                // The position indexes mCustomers directly, which works because the adapter
                // renders that same list.
                EventBus.getDefault().post(new ChooseFollowUperEvent(mCustomers.get(position), mCome));
                finish();
            }
        });

        parentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData(true);
            }
        });

        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more waits 500ms before it requests the next page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListData(false);
                    }
                }, 500);
            }
        });
    }

    private void getListData(boolean isRefresh) {
        // The keyword is read when the request is made, and the page is 1 on refresh or mPageNum +
        // 1 otherwise: after page 2 has loaded, load-more asks for page 3.
        CRMPostServiceManager.getUserList(new PostProjectListBean(mSearchInput.getEditableText().toString(), isRefresh ? 1 : mPageNum + 1), new SimpleCallback<ResUserList>() {
            @Override
            public void onResponses(Response<Bean<ResUserList>> response) {
                // Both spinners are stopped before any check, so an empty body still ends the
                // loading state.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                if (response == null || response.body() == null) {
                    return;
                }

                if (response.body().isSuccess() && response.body().getData() != null) {
                    mPageNum=response.body().getData().getPageNum();
                    // Load-more is turned off once the returned page reaches the total page count:
                    // page 3 of 3 turns it off, page 2 of 3 keeps it on.
                    if(mPageNum>=response.body().getData().getPages()) {
                        mPartnerRefreshLayout.setEnableLoadMore(false);
                    }else {
                        mPartnerRefreshLayout.setEnableLoadMore(true);
                    }
                    List<ResUserList.ListBean> list = response.body().getData().getList();
                    // A refresh replaces the rows, and load-more adds to them.
                    if (isRefresh) {
                        mCustomers.clear();
                    }
                    mCustomers.addAll(list);
                    mCustomerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // On failure the current rows and mPageNum stay as they were, so a later load-more
                // asks for the same page again.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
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
}
