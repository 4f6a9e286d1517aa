/*
 * Shows a surrender agreement as a sectioned list under a five-tab header, keeping the tabs and
 * the scroll position in step. initParams reads the agreement id, initViews sets up the list and
 * tabs, and initData attaches the adapter to the shared mData list and requests the agreement.
 * processData then fills mData with title/info pairs and records each title's position in
 * sectionPositions. Tapping a tab smooth-scrolls to the recorded position, scrolling a title row
 * to the top selects the matching tab, and the isScroll flag stops the two listeners from driving
 * each other.
 */
package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.PostContractHistory;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 退租协议
 */
public class AgreementSurrenderActivity extends BaseActivity {

    private TabLayout mTabTitle;
    private RecyclerView mRecyclerView;

    private String id;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.SmoothScroller mSmoothScroller;

    private AgreementDetailAdapter mAdapter;
    private List<AgreementListBean> mData = new ArrayList<>();
    /**
     * Adapter position of each section's title row, indexed by tab; processData fills it and both
     * listeners read it. Until data arrives every entry is 0.
     */
    private int[] sectionPositions = new int[5];

    /**
     * True while the list is dragging or settling; onScrollStateChanged sets it and onTabSelected
     * checks it.
     */
    private boolean isScroll = false;

    @Override
    protected int bindTitleBarType() {
        setTitle("退租协议");
        setTitleBarRightButtonType(0);
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_agreenment_surrender;
    }

    @Override
    protected void initParams(Bundle parms) {
        // The agreement id arrives as a string under "params1" and is parsed to a long only when
        // the request is built.
        id = parms.getString("params1");
    }

    @Override
    protected void initViews(View v) {
        // 初始化 recyclerView
        mRecyclerView = findViewById(R.id.rv_activity_agreement_detail);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, rows are redrawn at once after notifyDataSetChanged instead of
        // animating.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new AgreementDetailActivity.AgreementDetailItemDecoration());
        //初始化 tabLayout
        initTabLayout();
        // 初始化平滑滚动器
        mSmoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    protected void initData() {
        mAdapter = new AgreementDetailAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        getAgreementSurrender();
    }

    @Override
    protected void setListeners() {
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs that onScrolled selects during a scroll also arrive here; returning early
                // keeps that selection from starting another smooth scroll. Only a tab change made
                // while the list is idle moves the list.
                if (isScroll) {
                    return;
                }
                // The selected tab's index picks the title row; for example, tab 2 scrolls to
                // sectionPositions[2], which is 4 when each earlier section adds one title and one
                // info row.
                mSmoothScroller.setTargetPosition(sectionPositions[mTabTitle.getSelectedTabPosition()]);
                mLayoutManager.startSmoothScroll(mSmoothScroller);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The tab follows only when the top visible row is exactly a section title; while
                // an info row is on top, the previous tab stays selected.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                // one
                if (position == sectionPositions[0]) {
                    TabLayout.Tab mTab = mTabTitle.getTabAt(0);
                    // Selecting only a tab that is not already selected avoids firing
                    // onTabSelected on every scroll frame.
                    if (mTab != null && !mTab.isSelected()) {
                        mTab.select();
                    }
                    // two
                } else if (position == sectionPositions[1]) {
                    TabLayout.Tab mTab = mTabTitle.getTabAt(1);
                    if (mTab != null && !mTab.isSelected()) {
                        mTab.select();
                    }
                    // three
                } else if (position == sectionPositions[2]) {
                    TabLayout.Tab mTab = mTabTitle.getTabAt(2);
                    if (mTab != null && !mTab.isSelected()) {
                        mTab.select();
                    }
                    // four
                } else if (position == sectionPositions[3]) {
                    TabLayout.Tab mTab = mTabTitle.getTabAt(3);
                    if (mTab != null && !mTab.isSelected()) {
                        mTab.select();
                    }
                    // FIVE
                } else if (position == sectionPositions[4]) {
                    TabLayout.Tab mTab = mTabTitle.getTabAt(4);
                    if (mTab != null && !mTab.isSelected()) {
                        mTab.select();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }
        });
    }

    private void initTabLayout() {
        mTabTitle = findViewById(R.id.tl_activity_agreement_detail);

        // Tab index i scrolls to the i-th section of the response, so this order decides which
        // section each label reaches.
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("租客信息")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("房源信息")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("费用明细")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("退租原因")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("备注")));
    }

    //创建 tabTitle 自定义view
    private View getTabView(String str) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon, null);
        TextView mTvTitle = view.findViewById(R.id.tv_title_view_common_tab_without_icon);
        mTvTitle.setText(str);
        return view;

    }

    private void getAgreementSurrender() {
        // The id is converted with Long.parseLong, so it must hold a decimal number.
        PostContractHistory mPostContractHistory = new PostContractHistory(Long.parseLong(id));
        ApplicationPostServiceManager.getAgreementSurrender(mPostContractHistory, new SimpleCallback<ArrayList<ResAgreementDetail.CommonListBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ResAgreementDetail.CommonListBean>>> response) {
                // A missing response or body is ignored without feedback; a body marked
                // unsuccessful shows its message as a toast and leaves the list untouched.
                if (response == null || response.body() == null) return;
                if (response.body().isSuccess()) {
                    processData(response.body().getData());
                } else {
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException apiException) {
                // Failures are logged and shown with their display message, and the list keeps
                // whatever it already had.
                PartnerLogger.d(apiException.getMessage());
                ToastUtil.showShort(apiException.getDisplayMessage());
            }
        });
    }

    private void processData(ArrayList<ResAgreementDetail.CommonListBean> data) {
        // Clearing first makes a repeated response replace the list instead of appending to it.
        mData.clear();
        for (int i = 0; i < data.size(); i++) {
            ResAgreementDetail.CommonListBean commonListBean = data.get(i);
            AgreementListBean title = new AgreementListBean(StringUtil.checkStrNotNull(commonListBean.getParentTitle(), ""));
            mData.add(title);
            // Records the index the title was just added at; for two sections mData becomes
            // title0, info0, title1, info1, and sectionPositions begins 0, 2.
            sectionPositions[i] = mData.size() - 1;
            // A section's whole row list goes into a single info item, so every section takes
            // exactly two adapter positions.
            AgreementListBean info = new AgreementListBean(commonListBean.getRowList());
            mData.add(info);
        }
        // Notifies once after the whole rebuild, so the list redraws in a single pass.
        mAdapter.notifyDataSetChanged();
    }
}
