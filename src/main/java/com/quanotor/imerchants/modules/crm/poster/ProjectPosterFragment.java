/*
 * Shows project posters in two linked grids. The upper grid has four columns of poster categories;
 * below it sits a paged two-column poster list whose header shows the selected category's name.
 * initData creates both adapters and calls getPosterTypeList, which fills sourceList, builds the
 * visible tiles with showPosterType and loads page one of the first category through getPostList.
 * Tapping a tile either selects a category or expands or collapses the tile grid, and pull
 * gestures rerun getPostList. Every request reports through the LoadingLayout as success, empty or
 * error, and each error state offers a reload.
 */
package com.quanotor.imerchants.modules.crm.poster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.PostAddShareCount;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectPoster;
import com.quanotor.imerchants.base.beans.postbeans.PosterBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterListBean;
import com.quanotor.imerchants.base.beans.postbeans.ProjectCardTypeBean;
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

/**
 * 这是项目海报的fragment
 */
public class ProjectPosterFragment extends BaseFragment {

    private RecyclerView mRcyPoster;

    private TextView mPosterTitle;

    private PartnerRefreshLayout mPtrLayout;

    /**
     * Header view attached to mAdapter; mPosterTitle lives inside it, not in the fragment's own
     * layout.
     */
    private View header;

    private RecyclerView mRcyPosterType;

    private LoadingLayout mLoading;

    private PosterItemAdapter mAdapter;

    /**
     * 每页条数
     */
    private final int pageRows = 20;

    /**
     * 1-based page index of the latest posters request: a refresh resets it to 1 and load more
     * increments it before sending.
     */
    private int currentPage;

    /**
     * Every category from the server, in server order; typeBeans is always rebuilt from it.
     */
    private ArrayList<ProjectCardTypeBean> sourceList = new ArrayList<>();

    /**
     * Backs mAdapter: a successful refresh replaces its contents, and load more appends to them.
     */
    private ArrayList<PosterBean> posterBeans = new ArrayList<>();

    /**
     * Backs posterTypeAdapter: the visible prefix of sourceList plus, when there are more than 8
     * categories, one extra more or collapse tile.
     */
    private ArrayList<ProjectCardTypeBean> typeBeans = new ArrayList<>();

    private ProjectPosterTypeAdapter posterTypeAdapter;

    /**
     * Id of the selected category, sent as the first PostProjectPoster argument; it stays 0 until
     * the type list loads.
     */
    private Long projectId = 0L;

    /**
     * true展开，false收起
     */
    private boolean isExpand = false;
    /**
     * 选择的海报分类
     */
    private int selectPosition = 0;


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_poster;
    }

    @Override
    protected void initParams(Bundle bundle) {
    }

    @Override
    protected void initViews(View view) {
        mRcyPoster = view.findViewById(R.id.rcy_poster);
        // Two-column poster grid; the category grid below uses four columns, and showPosterType's
        // margin check counts tiles against that width.
        mRcyPoster.setLayoutManager(new CustomGridManager(getActivity(), 2));
        mPtrLayout = view.findViewById(R.id.ptr_layout);
        // Inflated with a null root so it can be handed to the adapter as a header rather than
        // placed in the fragment layout.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_poster_list, null);
        mRcyPosterType = view.findViewById(R.id.rcy_poster_type);
        mRcyPosterType.setLayoutManager(new CustomGridManager(getActivity(), 4));
        mPosterTitle = header.findViewById(R.id.tv_poster_title);
        mLoading = view.findViewById(R.id.loading_layout);
    }

    @Override
    protected void initData() {
        // Both adapters must exist before setListeners runs, because it registers click listeners
        // on them.
        mAdapter = new PosterItemAdapter(posterBeans);
        mAdapter.addHeaderView(header);
        mRcyPoster.setAdapter(mAdapter);
        posterTypeAdapter = new ProjectPosterTypeAdapter(typeBeans);
        mRcyPosterType.setAdapter(posterTypeAdapter);

        getPosterTypeList();

    }

    private void getPosterTypeList() {

        showInitLoading();
        // On a successful response with a non-empty list, the first category becomes active; an
        // empty list shows the empty state and loads no posters.
        PosterServiceManager.getProjectCardTypeList(new SimpleCallback<ArrayList<ProjectCardTypeBean>>() {
            @Override
            public void onFailures(ApiException e) {
                hideInitLoading();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                // The reload button repeats the whole type request, not just the poster page.
                mLoading.setOnReloadListener(v -> getPosterTypeList());
            }

            @Override
            public void onResponses(Response<Bean<ArrayList<ProjectCardTypeBean>>> response) {
                hideInitLoading();
                // A null response or null body matches neither branch, so it only hides the
                // loading indicator.
                if (response != null && response.body() != null && response.body().isSuccess()) {

                    mLoading.setStatus(LoadingLayout.Success);

                    ArrayList<ProjectCardTypeBean> posterListBean = response.body().getData();

                    if (posterListBean != null && !posterListBean.isEmpty()) {
                        sourceList.clear();
                        sourceList.addAll(posterListBean);
                        showPosterType();
                        // The first category's id drives the poster request, and its name becomes
                        // the header title, before page 1 is loaded.
                        projectId = sourceList.get(0).getId();
                        mPosterTitle.setText(sourceList.get(0).getName());
                        getPostList(true);
                    } else {
                        mLoading.setStatus(LoadingLayout.Empty);
                    }

                } else if (response != null && response.body() != null) {
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    ToastUtil.showShort(response.body().getMsg());
                    mLoading.setStatus(LoadingLayout.Error);
                    mLoading.setOnReloadListener(v -> getPosterTypeList());
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        // Both gestures wait 500 ms through postDelayed on the refresh layout's view; load more
        // asks for the next page, and refresh asks for page 1.
        mPtrLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(false), 500));

        mPtrLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(true), 500));

        // Dispatches on the tile's type: 0 selects a category and reloads page 1, 1 is the
        // synthetic more tile that expands the grid, and 2 is the synthetic collapse tile; any
        // other value does nothing.
        posterTypeAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Tiles without a type are skipped here, so unboxing the type below never meets null.
            if (typeBeans.get(position) == null || typeBeans.get(position).getType() == null) {
                return;
            }

            int type = typeBeans.get(position).getType() == null ? -1 : typeBeans.get(position).getType();
            switch (type) {
                case 0:
                    // The typeBeans index also matches sourceList, because the real tiles shown
                    // are always a prefix of it.
                    selectPosition = position;
                    projectId = typeBeans.get(position).getId();
                    // Choosing a category also collapses the grid, so an expanded list folds back
                    // after a selection.
                    isExpand = false;
                    mPosterTitle.setText(typeBeans.get(position).getName());
                    showPosterType();
                    getPostList(true);
                    break;
                case 1:
                    isExpand = true;
                    showPosterType();
                    break;
                case 2:
                    isExpand = false;
                    showPosterType();
                    break;
            }

        });

        // Passes the poster's id, URL and name to PosterDetailActivity with poster_type 2; the
        // cast requires the host activity to be a BaseActivity.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("poster_id", posterBeans.get(position).getId());
            bundle.putInt("poster_type", 2);
            bundle.putString("poster_url", posterBeans.get(position).getPosterUrl());
            bundle.putString("poster_name", posterBeans.get(position).getPosterName());
            // The click count is sent before navigating, and its outcome has no effect on the
            // navigation.
            addClickCount(posterBeans.get(position).getId());
            ((BaseActivity) getActivity()).go(PosterDetailActivity.class, bundle);
        });
    }

    /**
     * 增加点击量
     */
    private void addClickCount(long posterId) {

        // Uses the same constant 2 as the poster_type extra; failures are only logged and
        // successful responses are ignored, so the UI never changes.
        PosterServiceManager.addClickCount(new PostAddShareCount(2, posterId), new SimpleCallback<EmptyData>() {
            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getDisplayMessage());
            }

            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {

            }
        });

    }

    /**
     * @param isRefresh 是否刷新
     */
    private void getPostList(boolean isRefresh) {

        showInitLoading();
        // For example, after two load-mores currentPage is 3; a refresh sets it back to 1, and the
        // next load more asks for page 2.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        PostProjectPoster postProjectPoster = new PostProjectPoster(projectId, currentPage, pageRows);

        PosterServiceManager.getProjectPosterList(postProjectPoster, new SimpleCallback<PosterListBean>() {
            @Override
            public void onFailures(ApiException e) {
                hideInitLoading();
                // Both spinners are stopped and both gestures disabled, leaving only the reload
                // button, which restarts from page 1.
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(v -> getPostList(true));
            }

            @Override
            public void onResponses(Response<Bean<PosterListBean>> response) {
                hideInitLoading();
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                // Re-enabled on every response, which undoes the disable left by an earlier
                // failure; the branches below may turn it off again.
                mPtrLayout.setEnableRefresh(true);

                if (response != null && response.body() != null && response.body().isSuccess()) {

                    mLoading.setStatus(LoadingLayout.Success);

                    PosterListBean posterListBean = response.body().getData();
                    if (isRefresh) {
                        // The list is cleared only after a successful response, so a failed
                        // refresh leaves the old posters on screen.
                        posterBeans.clear();
                    }

                    if (posterListBean != null && posterListBean.getList() != null && !posterListBean.getList().isEmpty()) {
                        posterBeans.addAll(posterListBean.getList());
                        // A full page of 20 turns load more on; a short page, such as 13 items,
                        // turns it off. An empty page leaves the setting as it was.
                        mPtrLayout.setEnableLoadMore(posterListBean.getList().size() >= pageRows);
                    }

                    // The check uses the accumulated list, so an empty load-more page after
                    // earlier results does not show the empty state.
                    if (posterBeans.isEmpty()) {
                        mPtrLayout.setEnableLoadMore(false);
                        mPtrLayout.setEnableRefresh(false);
                        mLoading.setStatus(LoadingLayout.Empty);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {

                    // A server-side failure is handled like a network failure, plus a toast when
                    // the body carries a message.
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    if (response != null && response.body() != null && response.body().getMsg() != null) {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                    mLoading.setStatus(LoadingLayout.Error);
                    mLoading.setOnReloadListener(v -> getPostList(true));
                }

            }
        });
    }

    /**
     * 展示海报分类
     */
    private void showPosterType() {

        // Without the loaded type list there is nothing to build, and the grid and margins stay as
        // they were.
        if (sourceList.isEmpty()) {
            return;
        }
        typeBeans.clear();

        // With more than 8 categories, the collapsed grid shows the first 7 plus a more tile,
        // filling two rows of four. For example, 10 categories give 8 tiles collapsed and 11
        // expanded, counting the collapse tile.
        if (sourceList.size() > 8) {
            if (isExpand) {
                typeBeans.addAll(sourceList);
                ProjectCardTypeBean posterTypeEntity = new ProjectCardTypeBean();
                posterTypeEntity.setType(2);
                posterTypeEntity.setName("收起");
                typeBeans.add(posterTypeEntity);

                posterTypeAdapter.notifyDataSetChanged();
                posterTypeAdapter.setCurrentPosition(selectPosition);
            } else {
                for (int i = 0; i < 7; i++) {
                    typeBeans.add(sourceList.get(i));
                }
                ProjectCardTypeBean posterTypeEntity = new ProjectCardTypeBean();
                posterTypeEntity.setType(1);
                posterTypeEntity.setName("更多");
                typeBeans.add(posterTypeEntity);

                posterTypeAdapter.notifyDataSetChanged();
                // Math.min keeps the highlight within the 8 visible tiles: with selectPosition 9,
                // tile 7, the more tile, is highlighted.
                posterTypeAdapter.setCurrentPosition(Math.min(selectPosition, 7));
            }

        } else {
            typeBeans.addAll(sourceList);

            posterTypeAdapter.notifyDataSetChanged();
            posterTypeAdapter.setCurrentPosition(selectPosition);
        }

        // The cast requires mPtrLayout's parent to be a FrameLayout. Four or fewer tiles fit one
        // row of the four-column grid, so the list starts 57dp down; otherwise it starts 94dp
        // down, and the other margins are kept.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPtrLayout.getLayoutParams();
        if (typeBeans.size() <= 4) {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(57), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(94), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        mPtrLayout.setLayoutParams(layoutParams);
    }


}
