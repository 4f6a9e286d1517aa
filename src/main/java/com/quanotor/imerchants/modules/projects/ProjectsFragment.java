/*
 * Shows a searchable, paginated project list. Every load goes through getListData: the first load,
 * pull-to-refresh, load-more (after 500 ms), and search input that arrives through the handler. A
 * refresh asks for page 1 and replaces the list, while load-more sends the page number from the
 * last response and appends. The search text is read when each request is sent, so every page is
 * filtered by the box's current content. mProjects is the same list the adapter displays, and item
 * clicks index into it by position.
 */
package com.quanotor.imerchants.modules.projects;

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
import com.quanotor.imerchants.base.beans.ProjectListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectListBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.modules.projects.detail.ProjectsDetailActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ProjectsFragment extends BaseFragment {
    private RecyclerView mRcvProjects;
    private ProjectAdapter mProjectAdapter;
    /**
     * The same instance is given to ProjectAdapter, so clearing or appending here and then
     * notifying updates the rows.
     */
    private List<ProjectListBean.ListBean> mProjects = new ArrayList<>();
    private ImageView mSearchDelete;
    private EditText mSearchInput;
    /**
     * Page number sent with the next load-more, taken from the last successful response; it is 0
     * until a response arrives.
     */
    private int mPageNum;
    private PartnerRefreshLayout mPartnerRefreshLayout;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_projects;
    }

    @Override
    protected void initParams(Bundle parms) {

    }

    @Override
    protected void initViews(View view) {
        mRcvProjects = view.findViewById(R.id.projects);
        mProjectAdapter = new ProjectAdapter(mProjects);
        mRcvProjects.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvProjects.setAdapter(mProjectAdapter);
        mSearchDelete = (ImageView) view.findViewById(R.id.project_search_delete);
        mPartnerRefreshLayout = view.findViewById(R.id.refreshLayout);
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                getListData(true);
            }
        });

        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load-more request goes out 500 ms after the gesture, posted on the
                        // refresh layout's view.
                        getListData(false);
                    }
                }, 500);
            }
        });

        //删除搜索框里的内容
        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this icon and schedules a
                // new search-filtered refresh.
                mSearchInput.setText("");
            }
        });
        //列表的点击事件
        mProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent startProjectDetailActivity = new Intent(getContext(), ProjectsDetailActivity.class);
                // The clicked project's id and name are passed under the keys "params1" and
                // "params2".
                startProjectDetailActivity.putExtra("params1", mProjects.get(position).getId());
                startProjectDetailActivity.putExtra("params2", mProjects.get(position).getName());
                getContext().startActivity(startProjectDetailActivity);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        //设置空布局
        mProjectAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        // The delete listener set above reads mSearchInput only on a click, after this assignment
        // has run.
        mSearchInput = (EditText) view.findViewById(R.id.project_search);
        LinearLayout mProjectTitleBar = view.findViewById(R.id.project_title_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProjectTitleBar.getLayoutParams();
        // A top margin equal to the status bar height keeps the title bar from sitting under the
        // status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        mProjectTitleBar.setLayoutParams(layoutParams);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The delete icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }

                //文字改变时请求网络过滤,延时1秒发送
                handler.removeCallbacksAndMessages(null);
                // Removing pending messages first debounces typing: entering "abc" quickly leaves
                // one message, sent 1 s after the last change. Programmatic changes such as
                // setText("") count too.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        //soft keyboard complete
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Both the search action and an unspecified action run the search at once.
                // Returning true consumes the event, and other actions return false to keep
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    //点击搜索时立即请求网络过滤
                    handler.removeCallbacksAndMessages(null);
                    // Any pending debounced search is dropped, and the 1 ms message sends this
                    // search through the same handler path.
                    handler.sendEmptyMessageDelayed(1, 1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread creating the fragment. Message 1
     * always triggers a refresh from page 1.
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
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with whatever the search box holds at this point.
        getListData(true);
    }

    /**
     * 根据状态获取数据
     */
    private void getListData(boolean isFresh) {
        // Page 1 is sent on refresh and mPageNum otherwise, together with the search text read at
        // send time.
        ProjectsPostServiceManager.getProjectList(new PostProjectListBean(mSearchInput.getEditableText().toString(), isFresh ? 1 : mPageNum), new SimpleCallback<ProjectListBean>() {
            @Override
            public void onResponses(Response<Bean<ProjectListBean>> beanResponse) {
                // Both indicators are stopped before any checks, so they end even when the
                // response is rejected below.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
                // A missing, unsuccessful or data-less response leaves mProjects and mPageNum
                // unchanged.
                if (beanResponse == null || beanResponse.body() == null || !beanResponse.body().isSuccess() || beanResponse.body().getData() == null)
                    return;
                mPageNum = beanResponse.body().getData().getPageNum();
                // A page number of 0 disables load-more. Any other value re-enables it and is what
                // the next load-more sends; for example, 3 in this response means the next
                // load-more asks for 3.
                if (mPageNum == 0) {
                    //没有更多了
                    mPartnerRefreshLayout.setEnableLoadMore(false);
                } else {
                    mPartnerRefreshLayout.setEnableLoadMore(true);
                }
                List<ProjectListBean.ListBean> list = beanResponse.body().getData().getList();
                // A refresh empties the list before adding, while load-more appends after the
                // existing rows.
                if (isFresh)
                    mProjects.clear();
                mProjects.addAll(list);
                mProjectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailures(ApiException exception) {
                // A failure only stops the indicators; the list and mPageNum keep their previous
                // values.
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
            }
        });
    }
}
