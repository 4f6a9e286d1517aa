/*
 * Shows one resource or station, chosen by the type in the launch parameters, as three swipeable
 * tabs: its info, its contracts and its customers, each backed by a fragment given the same id.
 * initParams reads the id and type and derives the edit and delete permission flags. Those flags
 * decide whether the title bar shows a more button and which items its popup offers. Tab and
 * ViewPager listeners keep the two in step, and a ResourceDetailInfoEvent fills in the header name
 * and the counts in the contract and customer tab titles. Deleting goes through a confirm dialog
 * whose tag picks the resource or station delete request; on success the screen closes and a
 * refresh event is posted.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshResourceListEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ResourceDetailInfoEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteResource;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteStation;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.ProjectsPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ResourceDetailActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {

    /**
     * Bundle keys read in initParams and reused for the info fragment's arguments.
     */
    public static final String DETAIL_TYPE = "detail_type";
    public static final String DETAIL_ID = "detail_id";
    private TabLayout mTabTitle;
    private ViewPager mViewPager;
    private ResourceInfoFragment mResourceInfoFragment;
    private AgreementFragment mAgreementFragment;
    private CustomerFragment mCustomerFragment;
    private TextView mTvTitle;
    private TextView mContractTitle;
    private TextView mCustomerTitle;
    /**
     * Built on first use in openEditPopupWindow and reused afterwards, so its item visibility
     * reflects the permission flags at that moment.
     */
    PopupWindow mMoreOperationPopupWindow;
    String id;
    int type;
    /**
     * 房源
     */
    public static final int RESOURCE = 0;
    /**
     * 工位
     */
    public static final int STATION = 1;
    /**
     * Set only in initPermission, and only ever switched to true.
     */
    private boolean isEditResourceAvailable;
    private boolean isDeleteResourceAvailable;
    /**
     * Fragment tags for the delete dialog; onDialogPositiveClick compares the returned tag against
     * them to pick which delete request to send.
     */
    public static final String STATION_TAG = "station";
    public static final String RESOURCE_TAG = "resource";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_resource_detail;
    }

    @Override
    protected void initParams(Bundle parms) {
        // Bundle.getInt returns 0 when the key is absent, so a missing type is treated as
        // RESOURCE.
        id = parms.getString(DETAIL_ID);
        type = parms.getInt(DETAIL_TYPE);

        // Must come after reading type, because the permission paths are chosen from it.
        initPermission();

    }

    @Override
    protected int bindTitleBarType() {
        // Reads type and the permission flags, so it depends on initParams having run first; any
        // type other than the two constants leaves the title empty.
        switch (type) {
            case RESOURCE:
                setTitle("房源详情");
                break;
            case STATION:
                setTitle("工位详情");
                break;
            default:
                setTitle("");
                break;
        }

        // The more button appears when at least one of edit or delete is allowed; with neither,
        // button type 0 is used and no icon is set.
        if (isEditResourceAvailable || isDeleteResourceAvailable) {
            setTitleBarRightButtonType(1);
            setTitleBarRightIcon(R.drawable.nav_more_icon);
        } else {
            setTitleBarRightButtonType(0);
        }

        return TITLE_BAR;
    }

    @Override
    protected void initViews(View rootView) {
        mTvTitle = (TextView) findViewById(R.id.tv_title_activity_resource_detail);
        // mTabTitle must be assigned before initFragments, whose page listener selects tabs on it.
        initTabLayout();
        initFragments();
    }

    @Override
    protected void setListeners() {
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is built with a custom view from getTabView, so the view and its title
                // are present here.
                View customView = tab.getCustomView();
                TextView tabTitle = customView.findViewById(R.id.tv_title_view_common_tab_without_icon);
                tabTitle.setSelected(true);
                // Switching the page from a tab tap; the page listener then finds this tab already
                // selected and does not select it again.
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabTitle = customView.findViewById(R.id.tv_title_view_common_tab_without_icon);
                tabTitle.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTitleBarRightIconClick(View view) {
        openEditPopupWindow(view);
    }

    private void initTabLayout() {
        mTabTitle = (TabLayout) findViewById(R.id.tl_activity_resource_detail);

        // 1 is STATION; every other type gets the resource info title. This tab order must match
        // the fragment order in initFragments, since tabs and pages are paired by position.
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView(type == 1 ? "工位信息" : "房源信息")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("合同")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("客户")));
    }

    private View getTabView(String tabTitle) {
        View customView = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon, null);
        TextView tvTitle = customView.findViewById(R.id.tv_title_view_common_tab_without_icon);
        // Tab views are picked out by their title text so onMainThreadEventReceived can later
        // rewrite the contract and customer titles with counts; renaming either title here without
        // changing these checks leaves the matching field null.
        if ("合同".equals(tabTitle)) {
            mContractTitle = tvTitle;
        } else if ("客户".equals(tabTitle)) {
            mCustomerTitle = tvTitle;
        }
        tvTitle.setText(tabTitle);

        return customView;
    }

    private void initFragments() {
        mResourceInfoFragment = new ResourceInfoFragment();
        Bundle bun = new Bundle();
        bun.putString(DETAIL_ID, id);
        bun.putInt(DETAIL_TYPE, type);
        mResourceInfoFragment.setArguments(bun);

        mAgreementFragment = new AgreementFragment();
        Bundle bun2 = new Bundle();
        // The contract and customer fragments read their arguments under "params1" and "params2"
        // rather than DETAIL_ID and DETAIL_TYPE; the customer fragment receives only the id.
        bun2.putString("params1", id);
        bun2.putInt("params2", type);
        mAgreementFragment.setArguments(bun2);

        mCustomerFragment = new CustomerFragment();
        Bundle bun3 = new Bundle();
        bun3.putString("params1", id);
        mCustomerFragment.setArguments(bun3);

        // Index 0 info, 1 contracts, 2 customers mirrors the tab order.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(0, mResourceInfoFragment);
        fragments.add(1, mAgreementFragment);
        fragments.add(2, mCustomerFragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        mViewPager = (ViewPager) findViewById(R.id.vp_activity_resource_detail);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 3 keeps every other page loaded, so each fragment stays
        // alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against the tab and page listeners bouncing: select() fires
                // onTabSelected, which sets the same page, so it is called only when the tab is
                // not already selected.
                if (!mTabTitle.getTabAt(i).isSelected()) {
                    mTabTitle.getTabAt(i).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        if (event instanceof ResourceDetailInfoEvent) {
            ResourceDetailInfoEvent infoEvent = (ResourceDetailInfoEvent) event;
            // Relies on initViews having captured the tab title views. For example, a customer
            // count of 4 and a contract count of 2 give the titles 客户（4） and 合同（2）.
            mTvTitle.setText(infoEvent.getName());
            mCustomerTitle.setText(String.format("客户（%d）", infoEvent.getCustomerCount()));
            mContractTitle.setText(String.format("合同（%d）", infoEvent.getContractCount()));
        }
    }

    /**
     * 打开编辑窗口
     */
    private void openEditPopupWindow(View location) {
        // Created only once, so later calls show the same content view.
        if (mMoreOperationPopupWindow == null) {
            View contentView = getPopupContentView();
            mMoreOperationPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Shifts the popup 100dp left of the anchor, converted to pixels for the current screen
        // density.
        mMoreOperationPopupWindow.showAsDropDown(location, ConvertUtils.dp2px(-100), 0);
    }

    private View getPopupContentView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_more_resource_detail, null);
        TextView tvEdit = popupView.findViewById(R.id.tv_edit_view_more_resource_detail);
        TextView tvDelete = popupView.findViewById(R.id.tv_delete_view_more_resource_detail);
        View line = popupView.findViewById(R.id.view_line_view_more_resource_detail);

        tvEdit.setVisibility(isEditResourceAvailable ? View.VISIBLE : View.GONE);
        // The divider only separates two visible items, so it shows only when both edit and delete
        // are allowed.
        line.setVisibility(isEditResourceAvailable && isDeleteResourceAvailable ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isDeleteResourceAvailable ? View.VISIBLE : View.GONE);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Dismiss first so the popup does not stay shown over this screen.
                if (mMoreOperationPopupWindow != null && mMoreOperationPopupWindow.isShowing()) {
                    mMoreOperationPopupWindow.dismiss();
                }

                // The edit screen receives the id and type under its own key names.
                Bundle bun = new Bundle();
                bun.putString("edit_id", id);
                bun.putInt("edit_type", type);
                go(EditResourceActivity.class, bun);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (mMoreOperationPopupWindow != null && mMoreOperationPopupWindow.isShowing()) {
                    mMoreOperationPopupWindow.dismiss();
                }

                // Delete needs confirmation; the request is sent only from onDialogPositiveClick.
                initMoreOperationDialog();
            }
        });

        return popupView;
    }

    final void initMoreOperationDialog() {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        Bundle bun = new Bundle();
        bun.putInt("type", 0);
        bun.putBoolean("cancelable", true);
        bun.putString("positive string", "确定");
        bun.putString("negative string", "取消");
        bun.putString("title", "删除");

        // Each branch shows the dialog under the tag matching the type, which
        // onDialogPositiveClick uses to route the delete; any other type shows no dialog.
        switch (type) {
            case RESOURCE:
                bun.putString("content", "确认删除该房源吗？房源所有数据将被一并删除，请谨慎操作！");
                dialogFragment.setArguments(bun);
                dialogFragment.show(getSupportFragmentManager(), RESOURCE_TAG);
                break;

            case STATION:
                bun.putString("content", "确认删除该工位吗？工位所有数据将被一并删除，请谨慎操作！");
                dialogFragment.setArguments(bun);
                dialogFragment.show(getSupportFragmentManager(), STATION_TAG);
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        String tag = dialog.getTag();
        // A dialog without a tag cannot be routed, so nothing is sent.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (dialog.getTag().equals(RESOURCE_TAG)) {
            // The resource delete request takes a list of ids; here it carries only this screen's
            // id, while the station request takes a single id.
            List<String> resourceIds = new ArrayList<>();
            resourceIds.add(id);
            ProjectsPostServiceManager.deleteResource(new PostDeleteResource(resourceIds), new SimpleCallback<EmptyData>() {
                @Override
                public void onResponses(Response<Bean<EmptyData>> response) {
                    // A null response or body produces no toast and leaves the screen open.
                    if ((response != null) && (response.body() != null)) {
                        // The server message is shown whether or not the delete succeeded; only
                        // success closes the screen and posts RefreshResourceListEvent through
                        // EventBus.
                        ToastUtil.showShort(response.body().getMsg());
                        if (response.body().isSuccess()) {
                            ResourceDetailActivity.this.finish();
                            EventBus.getDefault().post(new RefreshResourceListEvent());
                        }
                    }
                }

                @Override
                public void onFailures(ApiException apiException) {
                    // On failure the screen stays open; the raw message is logged and the display
                    // message is toasted.
                    PartnerLogger.d(apiException.getMessage());
                    ToastUtil.showShort(apiException.getDisplayMessage());
                }
            });
        } else if (dialog.getTag().equals(STATION_TAG)) {
            // Same handling as the resource branch, with a single-id station request.
            ProjectsPostServiceManager.deleteStation(new PostDeleteStation(id), new SimpleCallback<EmptyData>() {
                @Override
                public void onResponses(Response<Bean<EmptyData>> response) {
                    if ((response != null) && (response.body() != null)) {
                        ToastUtil.showShort(response.body().getMsg());
                        if (response.body().isSuccess()) {
                            ResourceDetailActivity.this.finish();
                            EventBus.getDefault().post(new RefreshResourceListEvent());
                        }
                    }
                }

                @Override
                public void onFailures(ApiException apiException) {
                    PartnerLogger.d(apiException.getMessage());
                    ToastUtil.showShort(apiException.getDisplayMessage());
                }
            });
        }
    }


    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        // Cancel only closes the dialog; no request is sent.
        dialog.dismiss();
    }

    private void initPermission() {
        // Each flag turns on when CacheUtil reports the matching menu path as shown. Paths are
        // chosen by type, so any type other than RESOURCE uses the station paths.
        boolean deleteMenuShow = CacheUtil.getMenuShow(type == RESOURCE ? "/project/house/delete" : "/project/station/delete");
        if (deleteMenuShow) {
            isDeleteResourceAvailable = true;
        }
        boolean editMenuShow = CacheUtil.getMenuShow(type == RESOURCE ? "/project/house/edit" : "/project/station/edit");
        if (editMenuShow) {
            isEditResourceAvailable = true;
        }
    }

}
