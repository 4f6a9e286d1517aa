/*
 * Shows one project's buildings with two data sources: a four-column grid of statistics for the
 * header, and a paged list of rooms (house mode) or work stations (station mode). initData loads
 * the building list and selects the first building. getBuildingStatistics or
 * getBuildingStatisticList then fills the header and starts getListData(true) for page one. The
 * house/station toggle, the big/list view toggle, the debounced search box, the filter dialog, the
 * building picker, pull-to-refresh and refresh events all lead back into getListData. That method
 * rebuilds the shared request object mPostBuildingViewBean each time and picks one of four
 * endpoints from mIsStation and mIsBigView.
 */
package com.quanotor.imerchants.modules.projects.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.BuildingStatisticsBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.FilterDialogListBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.ProjectBuildingListBean;
import com.quanotor.imerchants.base.beans.ProjectDetailBean;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshResourceListEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostBuildingStatisticsBean;
import com.quanotor.imerchants.base.beans.postbeans.PostBuildingViewBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProjectBuildingListBean;
import com.quanotor.imerchants.base.utils.AssetUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.ProjectsPostServiceManager;
import com.quanotor.imerchants.modules.projects.filter.FilterDialog;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;
import com.quanotor.pickerviewlibrary.builder.OptionsPickerBuilder;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.view.OptionsPickerView;
import com.quanotor.pickerviewlibrary.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 项目详情
 */
public class ProjectsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "params1" and sent as the key of the building-list request.
     */
    private String mProjectId;
    private RecyclerView mRcvHeadColors;
    private RecyclerView mRcvFloor;
    /**
     * The same list instance is handed to mHeadAdapter, so responses clear and refill it in place
     * rather than replacing it.
     */
    private List<BuildingStatisticsBean> mHeadBeans;
    private ProjectColorAdapter mHeadAdapter;
    private ProjectFloorAdapter mProjectFloorAdapter;
    //头部布局切换栏
    private LinearLayout mTitleLayout;
    //房源/工位切换按钮
    private TextView mTvHouse;
    private TextView mTvStation;
    /**
     * False means house (room) mode; every toggle, endpoint choice and filter lookup branches on
     * it.
     */
    private boolean mIsStation;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private ImageView mViewType;
    /**
     * Starts in big-picture view; together with mIsStation it selects which of the four list
     * endpoints getListData calls.
     */
    private boolean mIsBigView = true;
    private EditText mSearchInput;
    private ImageView mSearchDelete;
    /**
     * House and station modes keep separate filter selections, each loaded lazily by
     * getFilterDialogBean.
     */
    private FilterDialogListBean mHouseFilterDialogBean;
    private FilterDialogListBean mStationFilterDialogBean;
    private View mTitleBottomLine;
    /**
     * Stays null until the building list arrives non-empty; showChooseBuildingDialog does nothing
     * while it is null or empty.
     */
    private List<ProjectBuildingListBean> mProjectBuildings;
    /**
     * Last page number reported by the server; a load-more request asks for mPageNum + 1, e.g. 2
     * becomes 3.
     */
    private int mPageNum;
    //房间列表
    private List<ProjectDetailBean.ListBean> mBuildingDetailList = new ArrayList<>();
    /**
     * Created together with mProjectBuildings in the same response branch, so it is non-null
     * exactly when a building is selected; getListData returns early while it is null.
     */
    private PostBuildingViewBean mPostBuildingViewBean;
    private String mBuildingId;
    private TextView mBuildingName;
    private String mProjectName;
    //切换楼宇弹窗
    private OptionsPickerView<ProjectBuildingListBean> mOptionsPickerView;
    //标记切换选项弹窗滚轮位置
    private int mSelectOption;
    private View mHeadColorsSpace;

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initParams(Bundle bundle) {
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 获取屏幕高度
     *
     * @param activity activity
     * @return 屏幕高度
     */
    private static int getScreenHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, so the launching intent must
        // supply them; "params2" is the project name used as the prefix of the building label.
        mProjectId = getIntent().getExtras().getString("params1");
        mProjectName = getIntent().getExtras().getString("params2");
        //获取楼宇列表
        ProjectsPostServiceManager.getProjectBuildingList(new PostProjectBuildingListBean(mProjectId), new SimpleCallback<ArrayList<ProjectBuildingListBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ProjectBuildingListBean>>> response) {
                // With no response body, only the building label is hidden; the header grid keeps
                // its current visibility.
                if (response == null || response.body() == null) {
                    ToastUtil.showShort("该项目暂无内容");
                    mBuildingName.setVisibility(View.GONE);
                } else {
                    // An empty building list hides the label and the whole header, and
                    // mPostBuildingViewBean stays null, so later list loads are no-ops.
                    if (response.body().getData() == null || response.body().getData().isEmpty()) {
                        mBuildingName.setVisibility(View.GONE);
                        mHeadColorsSpace.setVisibility(View.GONE);
                        mRcvHeadColors.setVisibility(View.GONE);
                    } else {
                        mProjectBuildings = response.body().getData();
                        // The first building is the default selection, matching the picker's
                        // initial position of 0.
                        mBuildingId = mProjectBuildings.get(0).getId();
                        mPostBuildingViewBean = new PostBuildingViewBean(mBuildingId);
                        mBuildingName.setVisibility(View.VISIBLE);
                        mHeadColorsSpace.setVisibility(View.VISIBLE);
                        mRcvHeadColors.setVisibility(View.VISIBLE);
                        // The label joins the project and building names with a dash, e.g. "ProjA"
                        // and "B1" give "ProjA-B1".
                        mBuildingName.setText(String.format("%s-%s", mProjectName, mProjectBuildings.get(0).getName()));
                        getBuildingStatistics();
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {

            }
        });

    }

    /**
     * Fetches house-mode statistics for mBuildingId into the header. getListData(true) at the end
     * runs right away, so the page-one list request is sent alongside the statistics request
     * rather than after it.
     */
    private void getBuildingStatistics() {
        ProjectsPostServiceManager.getBuildingStatistics(new PostBuildingStatisticsBean(mBuildingId), new SimpleCallback<ArrayList<BuildingStatisticsBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<BuildingStatisticsBean>>> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showShort("该项目暂无内容");
                } else {
                    if (response.body().getData() != null) {
                        mHeadBeans.clear();
                        mHeadBeans.addAll(response.body().getData());
                        mHeadAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailures(ApiException e) {

            }
        });
        getListData(true);
    }

    /**
     * Station-mode counterpart of getBuildingStatistics: it calls a different statistics endpoint
     * but fills the same header list and also starts the page-one list refresh.
     */
    private void getBuildingStatisticList() {
        ProjectsPostServiceManager.getBuildingStatisticsList(new PostBuildingStatisticsBean(mBuildingId), new SimpleCallback<ArrayList<BuildingStatisticsBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<BuildingStatisticsBean>>> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showShort("该项目暂无内容");
                } else {
                    if (response.body().getData() != null) {
                        mHeadBeans.clear();
                        mHeadBeans.addAll(response.body().getData());
                        mHeadAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailures(ApiException e) {

            }
        });
        getListData(true);
    }

    /**
     * Builds the request from the page number, the active filters and the search text, then sends
     * it to the endpoint chosen by mode and view. A refresh replaces mBuildingDetailList, while a
     * load-more appends to it.
     */
    private void getListData(final boolean isRefresh) {
        if (mPostBuildingViewBean == null) {
            return;
        }
        // A refresh restarts at page 1 and updates the adapter's house/station and big/list flags,
        // so the rows render in the current mode.
        if (isRefresh) {
            mPostBuildingViewBean.setPageNum(1);
            mProjectFloorAdapter.setMode(!mIsStation, mIsBigView);
        } else {
            mPostBuildingViewBean.setPageNum(mPageNum + 1);
        }
        List<String> list = new ArrayList<>();
        // The merchants type is cleared before the filters are read, so a type the user has
        // deselected is not carried over from the previous request.
        mPostBuildingViewBean.setMerchantsType("");
        if (getFilterDialogBean() != null) {
            for (FilterDialogBean filterDialogBean : getFilterDialogBean().getData()) {
                // Type 1 is a multi-select of contract statuses, so every chosen code is collected
                // into list.
                if (filterDialogBean.getType() == 1) {
                    for (FilterDialogBean.FilterItemBean bean : filterDialogBean.getChooseData()) {
                        if (bean.isChoose()) {
                            list.add(bean.getCode());
                        }
                    }
                } else if (filterDialogBean.getType() == 2) {
                    // For type 2, each chosen item overwrites the merchants type, so if several
                    // are chosen the last one wins.
                    for (FilterDialogBean.FilterItemBean bean : filterDialogBean.getChooseData()) {
                        if (bean.isChoose()) {
                            mPostBuildingViewBean.setMerchantsType(bean.getCode());
                        }
                    }
                } else if (filterDialogBean.getType() == 3) {
                    mPostBuildingViewBean.setHouseAreaMin(filterDialogBean.getFirstArea());
                    mPostBuildingViewBean.setHouseAreaMax(filterDialogBean.getSecondArea());
                } else if (filterDialogBean.getType() == 4) {
                    // Type 4 dates are sent as epoch milliseconds from Date.getTime(), and an
                    // unset date clears the bound to null.
                    if (filterDialogBean.getFirstDate() != null) {
                        mPostBuildingViewBean.setContractStartDate(filterDialogBean.getFirstDate().getTime());
                    } else {
                        mPostBuildingViewBean.setContractStartDate(null);
                    }
                    if (filterDialogBean.getSecondDate() != null) {
                        mPostBuildingViewBean.setContractEndDate(filterDialogBean.getSecondDate().getTime());

                    } else {
                        mPostBuildingViewBean.setContractEndDate(null);
                    }
                }
            }
            // The status list is replaced on every call; it is empty when nothing is chosen. It is
            // set only when a filter bean exists.
            mPostBuildingViewBean.setContractStatusList(list);
        }
        // The search key is always sent, as an empty string when the box is empty.
        mPostBuildingViewBean.setSearchKey(mSearchInput.getEditableText().toString());
        SimpleCallback<ProjectDetailBean> dataCallback = new SimpleCallback<ProjectDetailBean>() {
            @Override
            public void onResponses(Response<Bean<ProjectDetailBean>> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showShort("该项目暂无内容");
                } else {
                    if (response.body().getData() == null || response.body().getData().getList() == null) {
                        ToastUtil.showShort("该项目暂无内容");
                    } else {
                        // The refresh and load-more indicators are finished only on this path and
                        // in onFailures.
                        mPartnerRefreshLayout.finishRefresh();
                        mPartnerRefreshLayout.finishLoadMore();
                        if (isRefresh) {
                            mBuildingDetailList.clear();
                        }
                        mPageNum = response.body().getData().getPageNum();
                        // Load-more is turned off on the last page, e.g. pageNum 3 with pages 3;
                        // with pageNum 2 of 3 it stays enabled.
                        if (mPageNum >= response.body().getData().getPages()) {
                            mPartnerRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mPartnerRefreshLayout.setEnableLoadMore(true);
                        }
                        // Keeps the request's page equal to the page the server returned, which is
                        // the base for the next mPageNum + 1.
                        mPostBuildingViewBean.setPageNum(mPageNum);
                        mBuildingDetailList.addAll(response.body().getData().getList());
                        mProjectFloorAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                mPartnerRefreshLayout.finishLoadMore();
            }
        };
        // Station with big view calls getBuildingWorkStationList and station with list view calls
        // getBuildingWorkStationPageList. House mode uses getBuildingDetailList and
        // getBuildingDetailPageList in the same way.
        if (mIsStation) {
            if (mIsBigView) {
                ProjectsPostServiceManager.getBuildingWorkStationList(mPostBuildingViewBean, dataCallback);
            } else {
                ProjectsPostServiceManager.getBuildingWorkStationPageList(mPostBuildingViewBean, dataCallback);
            }
        } else {
            if (mIsBigView) {
                ProjectsPostServiceManager.getBuildingDetailList(mPostBuildingViewBean, dataCallback);
            } else {
                ProjectsPostServiceManager.getBuildingDetailPageList(mPostBuildingViewBean, dataCallback);
            }
        }
    }

    @Override
    protected void initViews(View view) {
        mRcvHeadColors = findViewById(R.id.rcv_head_colors);
        mHeadColorsSpace = findViewById(R.id.head_colors_space);
        mRcvFloor = findViewById(R.id.rcv_project_floor);
        mTitleLayout = findViewById(R.id.project_detail_title_bar);
        mTvHouse = findViewById(R.id.house_button);
        mTvStation = findViewById(R.id.station_button);
        mBuildingName = findViewById(R.id.building_name);
        mViewType = findViewById(R.id.project_detail_view_type);
        mTitleBottomLine = findViewById(R.id.title_bottom_line);
        mBuildingName.setOnClickListener(this);
        mViewType.setOnClickListener(this);
        findViewById(R.id.house_station_choose).setOnClickListener(this);
        findViewById(R.id.project_detail_filter).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // The top padding equals the status bar height so the title bar sits below it, with 7dp of
        // bottom padding.
        mTitleLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, ConvertUtils.dp2px(7));
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRcvHeadColors.setLayoutManager(manager);
        mHeadBeans = new ArrayList<>();
        mHeadAdapter = new ProjectColorAdapter(mHeadBeans);
        mRcvHeadColors.setAdapter(mHeadAdapter);
        mRcvFloor.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mBuildingDetailList, so list changes only need notifyDataSetChanged.
        mProjectFloorAdapter = new ProjectFloorAdapter(mBuildingDetailList, !mIsStation, mIsBigView);
        mPartnerRefreshLayout = findViewById(R.id.refreshLayout);
        mSearchDelete = findViewById(R.id.project_search_delete);
        // Pull-to-refresh reloads the statistics for the current mode, which also reloads list
        // page one.
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mIsStation) {
                    getBuildingStatisticList();
                } else {
                    getBuildingStatistics();
                }
            }
        });
        mPartnerRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData(false);
            }
        });
        mRcvFloor.setAdapter(mProjectFloorAdapter);
        mSearchInput = findViewById(R.id.project_search);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                if (s.toString().length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
                // Debounce: each text change cancels any pending message and posts what=1 one
                // second later, so the list reloads 1000 ms after the last keystroke.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);

            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action or the enter key cancels the pending debounce and
                // triggers the reload after only 1 ms.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 1);
                    return true;
                }
                return false;
            }
        });
        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon and schedules a
                // reload without a search key.
                mSearchInput.setText("");
            }
        });
        mProjectFloorAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
    }


    /**
     * Message what=1 is the debounced search trigger; it reloads page one with the current search
     * text.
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
     * 展示选择楼宇的弹窗
     */
    private void showChooseBuildingDialog() {
        // Without any loaded buildings there is nothing to pick, so no picker is built.
        if (mProjectBuildings == null || mProjectBuildings.size() == 0) {
            return;
        }
        //条件选择器
        mOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking a building updates the label, the id and the request's building id,
                // reloads the statistics and list for the current mode, and remembers the index
                // for next time.
                mBuildingName.setText(mProjectName + "-" + mProjectBuildings.get(options1).getName());
                mBuildingId = mProjectBuildings.get(options1).getId();
                mPostBuildingViewBean.setBuildingId(mBuildingId);
                if (mIsStation) getBuildingStatisticList(); else getBuildingStatistics();
                mSelectOption = options1;
            }
        })
                .setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                .setLineSpacingMultiplier(1.5f)
                .setSubCalSize(18)
                .setSelectOptions(mSelectOption)
                .setTypeface(Typeface.DEFAULT)
                .setContentTextSize(18)
                .build();

        // A new picker is built on each open, filled with the loaded building beans, and shown.
        mOptionsPickerView.setPicker(mProjectBuildings);
        mOptionsPickerView.show();
    }


    /**
     * Flips between house and station mode: the active tab gets the solid background, white bold
     * text and the matching search hint, and the other tab gets the outlined style. It then
     * reloads the statistics and list, and the page-one refresh also switches the adapter's mode.
     */
    private void houseStationChoose() {
        mIsStation = !mIsStation;
        mTvHouse.setBackground(getResources().getDrawable(mIsStation ? R.drawable.rc_hole_top_317eff_3 : R.drawable.rc_solid_top_317eff_3));
        mTvHouse.setTextColor(getResources().getColor(mIsStation ? R.color.partner_primary_color : R.color.partner_FFFFFF));
        mTvStation.setBackground(getResources().getDrawable(mIsStation ? R.drawable.rc_solid_bottom_317eff_3 : R.drawable.rc_hole_bottom_317eff_3));
        mTvStation.setTextColor(getResources().getColor(mIsStation ? R.color.partner_FFFFFF : R.color.partner_primary_color));
        if (mIsStation) {
            mSearchInput.setHint("搜索房号/工位编号/租客/客户");
            mTvStation.getPaint().setFakeBoldText(true);
            mTvHouse.getPaint().setFakeBoldText(false);
            getBuildingStatisticList();
        } else {
            mTvStation.getPaint().setFakeBoldText(false);
            mTvHouse.getPaint().setFakeBoldText(true);
            mSearchInput.setHint("搜索房号/租客/客户");
            getBuildingStatistics();
        }
    }

    /**
     * A RefreshResourceListEvent reloads the statistics and list for whichever mode is active.
     */
    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        if (event instanceof RefreshResourceListEvent) {
            if (mIsStation) getBuildingStatisticList(); else getBuildingStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.building_name:
                //项目名称，点击选择楼宇
                showChooseBuildingDialog();
                break;
            case R.id.house_station_choose:
                //房源/工位切换
                houseStationChoose();
                break;
            case R.id.project_detail_filter:
                // The dialog fills the space below the title's bottom line. For example, a content
                // height of 1800 and a line y of 300 give a 1500-pixel dialog offset by 300. On
                // confirm, the selections are stored for the current mode and page one is
                // reloaded.
                new FilterDialog(this, ((int) (mContentView.getHeight() - mTitleBottomLine.getY())),
                        (int) mTitleBottomLine.getY(),
                        mIsStation, getFilterDialogBean().getData(), new FilterDialog.SureCallback() {
                    @Override
                    public void sure(List<FilterDialogBean> list) {
                        getFilterDialogBean().setData(list);
                        getListData(true);
                    }
                }).show();
                break;
            case R.id.project_detail_view_type:
                //大图/列表切换
                mIsBigView = !mIsBigView;
                // The header grid is shown only in big view and only once statistics have been
                // loaded.
                mRcvHeadColors.setVisibility((mIsBigView && !mHeadBeans.isEmpty()) ? View.VISIBLE : View.GONE);
                mHeadColorsSpace.setVisibility((mIsBigView && !mHeadBeans.isEmpty()) ? View.VISIBLE : View.GONE);
                // A refresh is needed because the view type changes both the endpoint and the
                // adapter's row layout.
                getListData(true);
                if (mIsBigView) {
                    mViewType.setImageResource(R.drawable.nav_big_picture_mode_icon);
                } else {
                    mViewType.setImageResource(R.drawable.nav_list_mode_icon);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each mode reads "filter.json" once on first use and keeps its own result, so house and
     * station filter choices stay independent across toggles.
     */
    private FilterDialogListBean getFilterDialogBean() {
        if (mIsStation) {
            if (mStationFilterDialogBean == null) {
                mStationFilterDialogBean = AssetUtil.readJson(this, "filter.json", FilterDialogListBean.class);
            }
            return mStationFilterDialogBean;
        } else {
            if (mHouseFilterDialogBean == null) {
                mHouseFilterDialogBean = AssetUtil.readJson(this, "filter.json", FilterDialogListBean.class);
            }
            return mHouseFilterDialogBean;
        }
    }

}
