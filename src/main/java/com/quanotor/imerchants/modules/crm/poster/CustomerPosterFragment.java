/*
 * Shows poster categories in a four-column grid and, below them, the posters of the selected
 * category in a two-column grid with a title header. Loading starts in initData: the category list
 * is fetched, the first category is selected, and page 1 of its posters is requested. Tapping a
 * category tile either selects it and reloads from page 1, or switches the grid between its
 * collapsed and expanded forms. Pull-to-refresh and load-more request page 1 or the next page.
 * posterType, currentPage, selectPosition and isExpand are shared by the listeners and the two
 * request methods.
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
import com.quanotor.imerchants.base.beans.postbeans.PostMaterialList;
import com.quanotor.imerchants.base.beans.postbeans.PosterBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterListBean;
import com.quanotor.imerchants.base.beans.postbeans.PosterTypeBean;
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
 * 客户海报列表
 *
 */
public class CustomerPosterFragment extends BaseFragment {
    private RecyclerView mRcyPoster;
    private PosterItemAdapter mAdapter;
    /**
     * Backs mAdapter and is only cleared and refilled in place, so the adapter keeps seeing the
     * same list.
     */
    private ArrayList<PosterBean> posterBeans = new ArrayList<>();
    private View header;
    private PosterTypeAdapter posterTypeAdapter;
    private RecyclerView mRcyPosterType;
    private PartnerRefreshLayout mPtrLayout;
    private LoadingLayout mLoading;
    private TextView mPosterTitle;
    /**
     * Page size sent with each request; a page that comes back full is what enables load-more.
     */
    private final int pageRows = 20;
    /**
     * Full category list from the server; typeBeans is what the grid shows, a copy or a prefix of
     * it plus an optional "more" or "collapse" tile.
     */
    private ArrayList<PosterTypeBean> sourceList = new ArrayList<>();
    private ArrayList<PosterTypeBean> typeBeans = new ArrayList<>();
    /**
     * posterType is the category id sent in list requests; currentPage is 1-based and set by
     * getPostList before each request.
     */
    private int posterType = 0,currentPage;
    private boolean isExpand = false;//是否展开类别
    /**
     * Index of the selected tile in typeBeans. Real categories sit at the same indices in
     * typeBeans as in sourceList, so it also indexes sourceList.
     */
    private int selectPosition = 0;

    @Override
    protected void initViews(final View rootView) {
        mRcyPoster = rootView.findViewById(R.id.rcy_poster);
        mRcyPoster.setLayoutManager(new CustomGridManager(getActivity(), 2));
        mPtrLayout = rootView.findViewById(R.id.ptr_layout);
        // Inflated without a parent and attached later as the poster adapter's header, so the
        // title view is found here and not in rootView.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_poster_list, null);
        mRcyPosterType = rootView.findViewById(R.id.rcy_poster_type);
        mRcyPosterType.setLayoutManager(new CustomGridManager(getActivity(), 4));
        mPosterTitle = header.findViewById(R.id.tv_poster_title);
        mLoading = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    protected void initData() {
        // Both adapters get the field lists themselves, which later code mutates and then
        // notifies.
        mAdapter = new PosterItemAdapter(posterBeans);
        mAdapter.addHeaderView(header);
        mRcyPoster.setAdapter(mAdapter);

        posterTypeAdapter = new PosterTypeAdapter(typeBeans);
        mRcyPosterType.setAdapter(posterTypeAdapter);
        getPosterTypeList();
    }

    /**
     * 查询海报类别
     */
    private void getPosterTypeList() {
        // Each callback branch hides this indicator. A null response or body hides it and does
        // nothing else.
        showInitLoading();
        PosterServiceManager.getPostTypeList(new SimpleCallback<ArrayList<PosterTypeBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<PosterTypeBean>>> response) {
                hideInitLoading();
                // Success with data copies the categories, builds the grid, takes the first one as
                // current and loads its first page. Success with no data shows the empty state and
                // loads no posters.
                if (response != null && response.body() != null && response.body().isSuccess()) {//海报分类集合
                    mLoading.setStatus(LoadingLayout.Success);
                    ArrayList<PosterTypeBean> data = response.body().getData();
                    if (data != null && !data.isEmpty()) {
                        sourceList.clear();
                        sourceList.addAll(data);
                        // The grid is built while selectPosition is still 0, so the first tile is
                        // the one passed as current.
                        showPosterType();
                        posterType = sourceList.get(0).getPosterType();
                        mPosterTitle.setText(sourceList.get(0).getPosterName());
                        getPostList(true);
                    } else {
                        mLoading.setStatus(LoadingLayout.Empty);
                    }
                } else if (response != null && response.body() != null) {
                    // A server-side failure disables both gestures, and the reload button retries
                    // the category request, not the poster list.
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    mLoading.setStatus(LoadingLayout.Error);
                    mLoading.setOnReloadListener(v -> getPosterTypeList());
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                hideInitLoading();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(v -> getPosterTypeList());
            }
        });
    }

    @Override
    protected void setListeners() {
        /**
         * 上拉加载
         */
        mPtrLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(false), 500));
        /**
         * 下拉刷新
         */
        mPtrLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> getPostList(true), 500));
        /**
         * 海报分类
         */
        posterTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tile types come from showPosterType: 0 is a real category, 1 is the "more" tile, 2
            // is the "collapse" tile. A null entry or type is ignored, so case -1 is never
            // reached.
            if (typeBeans.get(position) == null || typeBeans.get(position).getType() == null) {
                return;
            }
            switch (typeBeans.get(position).getType() == null ? -1 : typeBeans.get(position).getType()) {
                case 0:
                    // Picking a category collapses the grid, updates the header title and reloads
                    // posters from page 1.
                    selectPosition = position;
                    posterType = typeBeans.get(position).getPosterType();
                    isExpand = false;
                    mPosterTitle.setText(typeBeans.get(position).getPosterName());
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
                case -1:
                    break;
            }
        });
        //海报条目点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // poster_type is always 1 here; id, URL and name come from the tapped poster.
            Bundle bundle = new Bundle();
            bundle.putLong("poster_id", posterBeans.get(position).getId());
            bundle.putInt("poster_type", 1);
            bundle.putString("poster_url", posterBeans.get(position).getPosterUrl());
            bundle.putString("poster_name", posterBeans.get(position).getPosterName());
            // The count request is sent before navigation and its result is not awaited.
            addClickCount(posterBeans.get(position).getId());//增加点击量
            ((BaseActivity) getActivity()).go(PosterDetailActivity.class, bundle);
        });
    }

    /**
     * 增加海报点击量
     */
    private void addClickCount(long id) {
       // Its success response is ignored and a failure is only logged, so a failed count never
       // reaches the user.
       PosterServiceManager.addClickCount(new PostAddShareCount(1,id), new SimpleCallback<EmptyData>() {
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
     * 获取海报列表
     */
    private void getPostList(boolean isRefresh) {
        // Refresh resets to page 1; load-more increments before the request, e.g. after the first
        // load currentPage is 1 and the next request sends 2.
        showInitLoading();
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        PostMaterialList postMaterialList=new PostMaterialList(posterType,currentPage,pageRows);
        PosterServiceManager.getMaterialList(postMaterialList, new SimpleCallback<PosterListBean>() {
            @Override
            public void onResponses(Response<Bean<PosterListBean>> response) {
                hideInitLoading();
                // Both spinners are finished whichever gesture started the request. Refresh is
                // re-enabled because an earlier empty or error result turns it off.
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                mPtrLayout.setEnableRefresh(true);
                if (response != null && response.body() != null && response.body().isSuccess()) {//获取海报列表
                    mLoading.setStatus(LoadingLayout.Success);
                    PosterListBean data=response.body().getData();
                    // The list is cleared only after a successful refresh, so a failed refresh
                    // leaves the old posters in place.
                    if(isRefresh)
                        posterBeans.clear();
                    if (data!=null && data.getList()!=null&&!data.getList().isEmpty()) {
                        posterBeans.addAll(data.getList());
                        // Load-more stays on only for a full page: 20 items keeps it on, 13 turns
                        // it off.
                        mPtrLayout.setEnableLoadMore(data.getList().size()>=pageRows);
                    }
                    // No posters at all shows the empty state and disables both gestures.
                    if (posterBeans.isEmpty()) {
                        mPtrLayout.setEnableLoadMore(false);
                        mPtrLayout.setEnableRefresh(false);
                        mLoading.setStatus(LoadingLayout.Empty);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On an error result both gestures are disabled, the server message is shown
                    // if there is one, and reload requests page 1.
                    mPtrLayout.setEnableLoadMore(false);
                    mPtrLayout.setEnableRefresh(false);
                    if (response != null && response.body() != null && response.body().getMsg() != null)
                        ToastUtil.showShort(response.body().getMsg());
                    mLoading.setStatus(LoadingLayout.Error);
                    mLoading.setOnReloadListener(v -> getPostList(true));
                }
            }

            @Override
            public void onFailures(ApiException e) {
                hideInitLoading();
                mPtrLayout.finishLoadMore();
                mPtrLayout.finishRefresh();
                mPtrLayout.setEnableLoadMore(false);
                mPtrLayout.setEnableRefresh(false);
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(v -> getPostList(true));
            }
        });
    }


    /**
     *   展示海报类别
     */
    private void showPosterType() {
        // Does nothing until categories have arrived.
        if (sourceList.isEmpty()) {
            return;
        }
        typeBeans.clear();
        // With more than eight categories, the collapsed form shows the first seven plus a "more"
        // tile, eight tiles in two rows of four. The expanded form shows all of them plus a
        // "collapse" tile. For 12 categories that is 8 and 13 tiles. Eight or fewer are shown as
        // they are, with no extra tile.
        if (sourceList.size() > 8) {
            if (isExpand) {
                typeBeans.addAll(sourceList);
                PosterTypeBean bean = new PosterTypeBean();
                bean.setType(2);
                bean.setPosterName("收起");
                typeBeans.add(bean);
                posterTypeAdapter.notifyDataSetChanged();
                posterTypeAdapter.setCurrentPosition(selectPosition);
            } else {
                for (int i = 0; i < 7; i++) {
                    typeBeans.add(sourceList.get(i));
                }
                PosterTypeBean bean = new PosterTypeBean();
                bean.setType(1);
                bean.setPosterName("更多");
                typeBeans.add(bean);
                posterTypeAdapter.notifyDataSetChanged();
                // A selected category at index 7 or above is hidden when collapsed, so the "more"
                // tile at index 7 is passed instead, e.g. selectPosition 10 becomes 7.
                posterTypeAdapter.setCurrentPosition(Math.min(selectPosition, 7));
            }
        } else {
            typeBeans.addAll(sourceList);
            posterTypeAdapter.notifyDataSetChanged();
            posterTypeAdapter.setCurrentPosition(selectPosition);
        }
        // The cast needs the refresh layout's parent to be a FrameLayout. Four tiles or fewer fit
        // one row and get a 57 dp top margin; any larger count gets 94 dp.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPtrLayout.getLayoutParams();
        if (typeBeans.size() <= 4) {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(57), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, ConvertUtils.dp2px(94), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        mPtrLayout.setLayoutParams(layoutParams);
    }

    /**
     * This fragment reads no arguments.
     */
    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected int bindLayoutId() {
        // This layout has to contain every view id looked up from rootView in initViews.
        return R.layout.fragment_poster;
    }
}
