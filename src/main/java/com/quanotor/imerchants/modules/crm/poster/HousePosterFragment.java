/*
 * Shows house posters grouped by category: a four-column grid of category tabs above a two-column,
 * paged poster grid with pull-to-refresh and load-more. initData starts getPosterTypeList; when it
 * succeeds, the first category becomes current and getPostList(true) loads its first page. Tapping
 * a tab picks a category, expands the tab grid or collapses it, and tapping a poster reports a
 * click before opening the detail screen. sourceList, typeBeans, housePosterId, currentPage,
 * isExpand and selectPosition are shared across these callbacks and listeners.
 */
package com.quanotor.imerchants.modules.crm.poster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent;
import com.quanotor.imerchants.base.beans.postbeans.HouseCardTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.PostAddShareCount;
import com.quanotor.imerchants.base.beans.postbeans.PostHousePoster;
import com.quanotor.imerchants.base.beans.postbeans.PosterBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterListBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.CustomGridManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;

import retrofit2.Response;

public class HousePosterFragment extends BaseFragment {
    private RecyclerView mRcyPoster;
    private RecyclerView mRcyPosterType;
    private LoadingLayout mLoading;
    private PartnerRefreshLayout mPtrLayout;
    /**
     * Same list instance the poster adapter was built with, so clearing or appending here followed
     * by notifyDataSetChanged is how the grid is updated.
     */
    private ArrayList<PosterBean> posterBeans = new ArrayList<>();
    private PosterItemAdapter mAdapter;
    private View header;
    private TextView mPosterTitle;
    private HousePosterTypeAdapter posterTypeAdapter;
    /**
     * One-based page number sent with each poster request: reset to 1 on refresh, incremented on
     * load-more.
     */
    private int currentPage;
    /**
     * Page size sent to the server, and also the load-more threshold: only a full page keeps
     * load-more enabled.
     */
    private final int pageRows = 20;
    /**
     * Every category returned by the server, while typeBeans holds what the tab grid shows, which
     * may be truncated and may end with a synthetic "more" or "collapse" tab.
     */
    private ArrayList<HouseCardTypeBean> sourceList = new ArrayList<>();
    private ArrayList<HouseCardTypeBean> typeBeans = new ArrayList<>();
    /**
     * Category id sent with poster requests; it stays 0 until the category list arrives.
     */
    private Long housePosterId = 0L;
    private boolean isExpand = false;
    /**
     * Index into typeBeans of the highlighted category tab.
     */
    private int selectPosition = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_poster;
    }

    @Override
    protected void initViews(View view) {
        mRcyPoster = (RecyclerView) view.findViewById(R.id.rcy_poster);
        mRcyPoster.setLayoutManager(new CustomGridManager(getActivity(), 2));
        mPtrLayout = view.findViewById(R.id.ptr_layout);

        // Inflated without a parent because initData attaches it as the poster adapter's header;
        // it carries the current category title.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_poster_list, null);
        mRcyPosterType = (RecyclerView) view.findViewById(R.id.rcy_poster_type);
        mRcyPosterType.setLayoutManager(new CustomGridManager(getActivity(), 4));
        mPosterTitle = header.findViewById(R.id.tv_poster_title);
        mLoading = (LoadingLayout) view.findViewById(R.id.loading_layout);
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {
        mAdapter = new PosterItemAdapter(posterBeans);
        mAdapter.addHeaderView(header);
        mRcyPoster.setAdapter(mAdapter);
        posterTypeAdapter = new HousePosterTypeAdapter(typeBeans);

        mRcyPosterType.setAdapter(posterTypeAdapter);
        getPosterTypeList();
    }

    private void getPosterTypeList() {
        showInitLoading();
        PosterServiceManager.getHouseCardTypeList(new SimpleCallback<ArrayList<HouseCardTypeBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<HouseCardTypeBean>>> bean) {
                hideInitLoading();
                // A null response or null body only hides the loader and returns; the error view
                // and retry are set up only when a body arrives with a failure flag.
                if (bean == null || bean.body() == null || !bean.body().isSuccess()) {
                    if (bean != null && bean.body() != null) {
                        mPtrLayout.setEnableLoadMore(false);
                        mPtrLayout.setEnableRefresh(false);
                        ToastUtil.showShort(bean.body().getMsg());
                        mLoading.setStatus(LoadingLayout.Error);
                        mLoading.setOnReloadListener(view -> {
                            getPosterTypeList();
                        });
                    }
                    return;
                }
                // Success is set first and then replaced by Empty when the list has no items.
                mLoading.setStatus(LoadingLayout.Success);
                final ArrayList<HouseCardTypeBean> data = bean.body().getData();
                if (data == null || data.isEmpty()) {
                    mLoading.setStatus(LoadingLayout.Empty);
                    return;
                }
                sourceList.clear();
                sourceList.addAll(data);
                // Runs after sourceList is filled, because showPosterType returns early while
                // sourceList is empty.
                showPosterType();
                // The first category becomes current; selectPosition is left as it is, so on first
                // load the highlight is index 0.
                housePosterId = sourceList.get(0).getId();
                mPosterTitle.setText(sourceList.get(0).getTitle());
                getPostList(true);

            }

            @Override
            public void onFailures(ApiException apiException) {
                hideInitLoading();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(view -> {
                    getPosterTypeList();
                });
            }
        });
    }


    @Override
    protected void setListeners() {
        // Both gestures wait 500 ms before fetching; load-more asks for the next page, refresh for
        // page 1.
        mPtrLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(false), 500));
        mPtrLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(true), 500));
        posterTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (typeBeans.get(position) == null || typeBeans.get(position).getType() == null) {
                return;
            }
            int type = typeBeans.get(position).getType() == null ? -1 : typeBeans.get(position).getType();
            // Type 0 is a real category; 1 and 2 are the synthetic "more" and "collapse" tabs
            // built by showPosterType, and any other value is ignored.
            switch (type) {
                case 0:
                    //加载列表
                    selectPosition = position;
                    housePosterId = typeBeans.get(position).getId();
                    // Picking a category collapses the grid again, so a selection made while
                    // expanded is redrawn in collapsed form.
                    isExpand = false;
                    mPosterTitle.setText(typeBeans.get(position).getTitle());
                    showPosterType();
                    getPostList(true);
                    break;
                case 1:
                    //展开
                    isExpand = true;
                    showPosterType();
                    break;
                case 2:
                    //收起
                    isExpand = false;
                    showPosterType();
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("poster_id", posterBeans.get(position).getId());
            // The same 3 is sent as the type in addClickCount's request.
            bundle.putInt("poster_type", 3);
            bundle.putString("poster_url", posterBeans.get(position).getPosterUrl());
            bundle.putString("poster_name", posterBeans.get(position).getPosterName());
            // Fire-and-forget: navigation does not wait for this request, and only its failure is
            // logged.
            addClickCount(posterBeans.get(position).getId());
            ((BaseActivity) getActivity()).go(PosterDetailActivity.class, bundle);
        });
    }

    private void addClickCount(long id) {
        PostAddShareCount postAddShareCount = new PostAddShareCount(3, id);
        PosterServiceManager.addClickCount(postAddShareCount, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> bean) {
            }

            @Override
            public void onFailures(ApiException apiException) {
                PartnerLogger.d(apiException.getDisplayMessage());
            }
        });

    }

    private void getPostList(boolean isRefresh) {
        // The loader is shown for every page, including load-more pages.
        showInitLoading();
        // Example: a refresh sends page 1; two load-mores after it send pages 2 and 3.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        PostHousePoster postHousePoster = new PostHousePoster(housePosterId, currentPage, pageRows);
        PosterServiceManager.getHousePosterList(postHousePoster, new SimpleCallback<PosterListBean>() {
            @Override
            public void onResponses(Response<Bean<PosterListBean>> bean) {
                hideInitLoading();
                // Both finish calls are made because the request may have been started by either
                // gesture.
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                // Refresh is re-enabled here; the error and empty branches below switch it off
                // again.
                mPtrLayout.setEnableRefresh(true);
                if (bean == null || bean.body() == null || !bean.body().isSuccess()) {
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    if (bean != null && bean.body() != null && bean.body().getMsg() != null) {
                        ToastUtil.showShort(bean.body().getMsg());
                    }
                    mLoading.setStatus(LoadingLayout.Error);
                    mLoading.setOnReloadListener(view -> {
                        getPostList(true);
                    });
                    return;
                }
                mLoading.setStatus(LoadingLayout.Success);
                PosterListBean data = bean.body().getData();

                if (isRefresh) {
                    // The old items are dropped only once a successful refresh response arrives.
                    posterBeans.clear();
                }
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    posterBeans.addAll(data.getList());
                    // Example: with pageRows 20, a page of 20 items keeps load-more on, while a
                    // page of 13 turns it off.
                    mPtrLayout.setEnableLoadMore(data.getList().size() >= pageRows);
                }
                //列表一个数都没有
                if (posterBeans.isEmpty()) {
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    mLoading.setStatus(LoadingLayout.Empty);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailures(ApiException apiException) {
                hideInitLoading();
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(view -> {
                    getPostList(true);
                });
            }
        });
    }

    private void showPosterType() {
        // Does nothing until the category list has loaded.
        if (sourceList.isEmpty()) {
            return;
        }
        typeBeans.clear();
        // With more than eight categories the grid is collapsed to the first seven plus a "more"
        // tab, filling two rows of four, or expanded to all categories plus a "collapse" tab.
        // Example: 11 categories give 8 tabs collapsed and 12 tabs expanded; with 8 or fewer, all
        // are shown with no extra tab.
        if (sourceList.size() > 8) {
            if (isExpand) {
                typeBeans.addAll(sourceList);
                HouseCardTypeBean bean = new HouseCardTypeBean();
                bean.setType(2);
                bean.setTitle("收起");
                typeBeans.add(bean);
                posterTypeAdapter.notifyDataSetChanged();
                posterTypeAdapter.setCurrentPosition(selectPosition);
            } else {
                for (int i = 0; i < 7; i++) {
                    typeBeans.add(sourceList.get(i));
                }
                HouseCardTypeBean bean = new HouseCardTypeBean();
                bean.setType(1);
                bean.setTitle("更多");
                typeBeans.add(bean);
                posterTypeAdapter.notifyDataSetChanged();
                // A selection at index 7 or beyond is hidden when collapsed, so the highlight
                // moves to the "more" tab at index 7. Example: selectPosition 9 highlights index
                // 7.
                posterTypeAdapter.setCurrentPosition(Math.min(selectPosition, 7));
            }
        } else {
            typeBeans.addAll(sourceList);
            posterTypeAdapter.notifyDataSetChanged();
            posterTypeAdapter.setCurrentPosition(selectPosition);
        }
        // The cast requires the refresh layout's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPtrLayout.getLayoutParams();
        // The top margin places the poster list below the tab grid: 57 dp for one row of up to
        // four tabs, otherwise 94 dp.
        if (typeBeans.size() <= 4) {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(57), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(94), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        mPtrLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        if (event instanceof RefreshUserIntroductionEvent) {
            RefreshUserIntroductionEvent refreshUserIntroductionEvent = (RefreshUserIntroductionEvent) event;
            if (!TextUtils.isEmpty(refreshUserIntroductionEvent.getValue())) {
                String[] strs = refreshUserIntroductionEvent.getValue().split(",");
            }
        }
    }
}
