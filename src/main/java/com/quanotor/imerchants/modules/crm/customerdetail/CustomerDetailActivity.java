/*
 * Shows the detail page for one customer or one rent customer, chosen by the type extra, and lets
 * the user act on that record. initParams reads the id and type and sets the edit flag; initViews
 * builds the tabs and the pager fragments in the same order; initData then fetches the detail and
 * pushes it into the header views and the fragments. Clicks open related screens or send change
 * requests, and each successful change calls initData again to reload. The follow-up owner is
 * picked on another screen, and its result comes back through onMainThreadEventReceived as an
 * event tagged with this class's name.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.DeleteCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.PostChangeBelongUserBean;
import com.quanotor.imerchants.base.beans.postbeans.PostChangeCustomerStatmentBean;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.base.beans.postbeans.ResRentCustomerDetail;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet;
import com.quanotor.imerchants.modules.common.AnnexActivity;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.crm.customerremind.CustomerRemindListActivity;
import com.quanotor.imerchants.modules.crm.edit.AddCustomerContactActivity;
import com.quanotor.imerchants.modules.crm.edit.EditCustomerActivity;
import com.quanotor.imerchants.modules.crm.follow.FollowUpActivity;
import com.quanotor.imerchants.modules.crm.follow.WriteFollowUpActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.pickerviewlibrary.builder.OptionsPickerBuilder;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.view.OptionsPickerView;
import com.quanotor.pickerviewlibrary.view.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 描述：客户/租客详情
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page types read from the "params2" extra; they decide which request, tabs and fragments are
     * used. Any other value gets only the first two tabs and no data load.
     */
    public static final int CUSTOMER = 1;
    public static final int RENT_CUSTOMER = 2;

    private ViewPager mViewPager;
    private TabLayout mTabTitle;
    private TextView mTvFollowUp;
    private TextView mTvFollowUpTime;
    private TextView mTvTitle;
    private TextView mMore;
    private TextView mTvInvestigationProgress;
    /**
     * Whether the bottom "more" panel is open; flipped on each tap of mMore.
     */
    private boolean mBottomVisible;
    /**
     * Index into GlobalConstant.mMerchantsStageBean for the stage picker; 0 also means "not chosen
     * yet", which makes the click handler look up the current stage by name.
     */
    private int mSelectOption;
    /**
     * Stage picker; it is rebuilt on every tap of the change-stage button.
     */
    private OptionsPickerView<ResGetDictionaryList.MerchantsStageBean> mOptionsPickerView;
    /**
     * Record id from the "params1" extra; it is sent in every request and passed to every screen
     * opened from here.
     */
    private String id;
    private int type;

    private CustomerFollowUpListFragment mCustomerFollowUpListFragment;
    private CustomerInfoFragment mCustomerInfoFragment;
    private CustomerNeedInfoFragment mCustomerNeedInfoFragment;
    private CustomerIntentionListFragment mCustomerIntentionListFragment;
    private CustomerNowRentFragment mCustomerNowRentFragment;
    /**
     * The same fragment class is used twice; the "params1" argument of 0 or 1 set in initFragments
     * tells the two apart.
     */
    private CustomerMerchantListFragment mCustomerInvoiceInfoFragment;
    private CustomerMerchantListFragment mCustomerBusinessInfoFragment;
    /**
     * Last customer detail loaded; it is set only by a successful getCustomerDetail, so it stays
     * null for rent customers and until that first response arrives.
     */
    private ResCustomerDetail mResCustomerDetail;

    /**
     * 是否拥有编辑权限
     */
    private boolean isEditCustomerAvailable;

    /**
     * Reads the extras and computes the edit flag here, so the flag is ready before the title bar
     * and views are set up from it; type falls back to CUSTOMER when "params2" is absent.
     */
    @Override
    protected void initParams(Bundle params) {
        id = params.getString("params1");
        type = params.getInt("params2", CUSTOMER);
        initPermission();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_customer_detail;
    }

    /**
     * The edit icon shows only for a customer (not a rent customer) when isEditCustomerAvailable
     * is true; if this ran before initPermission, the flag would still be false and the icon would
     * stay hidden.
     */
    @Override
    protected int bindTitleBarType() {
        if (type == RENT_CUSTOMER || !isEditCustomerAvailable) {
            setTitleBarRightButtonType(0);
        } else {
            setTitleBarRightButtonType(1);
            setTitleBarRightIcon(R.drawable.nav_edit_icon);
        }
        setTitle(type == RENT_CUSTOMER ? "租客详情" : "客户详情");
        return TITLE_BAR;
    }

    @Override
    protected void initViews(View rootView) {
        // The header views are looked up once here and filled by the detail callbacks.
        mTvTitle = findViewById(R.id.tv_title_activity_customer_detail);
        mTvFollowUp = findViewById(R.id.tv_follow_up_stuff_content_activity_customer_detail);
        mTvFollowUpTime = findViewById(R.id.tv_follow_up_time_content_activity_customer_detail);
        ((TextView) findViewById(R.id.tv_follow_up_time_title_activity_customer_detail))
                .setText(type == RENT_CUSTOMER ? "入驻时间：" : "最新跟进时间：");
        mTvInvestigationProgress = findViewById(R.id.tv_investigation_progress_activity_customer_detail);
        // Rent customers have no stage progress and no operation bar, so both are hidden;
        // getCustomerDetail shows the bar again only for the customer type.
        if(type == RENT_CUSTOMER) {
            mTvInvestigationProgress.setVisibility(View.GONE);
            findViewById(R.id.cl_operation_bar_activity_customer_detail).setVisibility(View.GONE);
        }
        // Tabs must exist before initFragments, because initFragments selects tab 1.
        initTabLayout();
        initFragments();
        findViewById(R.id.tv_write_follow_up_activity_customer_detail).setOnClickListener(this);
        findViewById(R.id.annex_management).setOnClickListener(this);
        findViewById(R.id.operation_records).setOnClickListener(this);
        findViewById(R.id.business_info).setOnClickListener(this);
        findViewById(R.id.change_business_info).setOnClickListener(this);
        findViewById(R.id.change_follower).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        mMore = findViewById(R.id.tv_more_activity_customer_detail);
        findViewById(R.id.tv_notice_activity_customer_detail).setOnClickListener(this);
        findViewById(R.id.tv_more_activity_customer_detail).setOnClickListener(this);
        findViewById(R.id.tv_call_activity_customer_detail).setOnClickListener(this);

        // Each entry is hidden when the cached menu permission for its path is missing; the click
        // listeners are still attached but cannot be reached.
        if (!CacheUtil.getMenuShow("/customer/adjunct/list")) {
            findViewById(R.id.annex_management).setVisibility(View.GONE);
        }

        if (!CacheUtil.getMenuShow("/customer/operaterecord/list")) {
            findViewById(R.id.operation_records).setVisibility(View.GONE);
        }

        if (!CacheUtil.getMenuShow("/customer/delete")) {
            findViewById(R.id.delete).setVisibility(View.GONE);
        }
    }

    /**
     * Also called after a stage change, a follow-up owner change or a RefreshCustomerEvent, so
     * every header view and fragment is filled again from a fresh response.
     */
    @Override
    protected void initData() {
        if (type == CUSTOMER) {
            getCustomerDetail();
        } else if (type == RENT_CUSTOMER) {
            getRentCustomerDetail();
        }
    }

    @Override
    protected void setListeners() {
        // Keeps the tabs in step with swipes; tab and page indexes match because both are built in
        // the same order.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The isSelected check stops a loop: selecting the tab calls onTabSelected, which
                // sets the pager to the page it is already on.
                if (!mTabTitle.getTabAt(position).isSelected()) {
                    mTabTitle.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the customer type opens the editor, passing the id with "params2" = 1; for rent
     * customers the click does nothing beyond the base class handling.
     */
    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        if (type == CUSTOMER) {
            Bundle bundle = new Bundle();
            bundle.putString("params1", id);
            bundle.putInt("params2", 1);
            go(EditCustomerActivity.class, bundle);
        }
    }

    /**
     * The order of the tabs must match the order of fragmentList in initFragments: two shared
     * tabs, then three customer tabs or two rent tabs.
     */
    private void initTabLayout() {
        mTabTitle = findViewById(R.id.tl_activity_customer_detail);
        if (type == RENT_CUSTOMER) {
            // The rent page has four tabs and uses fixed mode; the customer page keeps the
            // layout's mode.
            mTabTitle.setTabMode(TabLayout.MODE_FIXED);
        }
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("跟进动态")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("基本信息")));
        switch (type) {
            case CUSTOMER:
                mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("需求信息")));
                mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("意向房源")));
                mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("当前租赁")));
                break;
            case RENT_CUSTOMER:
                mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("开票信息")));
                mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("工商信息")));
                break;
        }
    }

    /**
     * Builds the pager pages in tab order. Only the follow-up list gets the id and type as
     * arguments; the other fragments get their data later through setData calls from the detail
     * callbacks.
     */
    private void initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("params1", id);
        bundle.putInt("params2", type);
        mCustomerFollowUpListFragment = new CustomerFollowUpListFragment();
        mCustomerFollowUpListFragment.setArguments(bundle);
        mCustomerInfoFragment = new CustomerInfoFragment();
        fragmentList.add(0, mCustomerFollowUpListFragment);
        fragmentList.add(1, mCustomerInfoFragment);
        switch (type) {
            case CUSTOMER:
                mCustomerNeedInfoFragment = new CustomerNeedInfoFragment();
                mCustomerIntentionListFragment = new CustomerIntentionListFragment();
                mCustomerNowRentFragment = new CustomerNowRentFragment();
                fragmentList.add(2, mCustomerNeedInfoFragment);
                fragmentList.add(3, mCustomerIntentionListFragment);
                fragmentList.add(4, mCustomerNowRentFragment);
                break;
            case RENT_CUSTOMER:
                // The bundle is replaced rather than reused, so each merchant-list fragment gets
                // its own "params1" (0 for invoice, 1 for business) and the follow-up fragment's
                // arguments are not changed.
                bundle = new Bundle();
                bundle.putInt("params1", 0);
                mCustomerInvoiceInfoFragment = new CustomerMerchantListFragment();
                mCustomerInvoiceInfoFragment.setArguments(bundle);
                bundle = new Bundle();
                bundle.putInt("params1", 1);
                mCustomerBusinessInfoFragment = new CustomerMerchantListFragment();
                mCustomerBusinessInfoFragment.setArguments(bundle);
                fragmentList.add(2, mCustomerInvoiceInfoFragment);
                fragmentList.add(3, mCustomerBusinessInfoFragment);
                break;
        }

        // The adapter hands back the instances created above, so the fields and the pages shown
        // are the same objects that setData updates.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        mViewPager = findViewById(R.id.vp_activity_customer_detail);
        mViewPager.setAdapter(adapter);
        // There are at most five pages, so a limit of four keeps every page alive once created
        // instead of tearing pages down during swipes.
        mViewPager.setOffscreenPageLimit(4);

        // Opens on the basic-info tab (index 1). The tab and the pager are both set so they match
        // before setListeners adds its sync listeners.
        mTabTitle.getTabAt(1).select();
        mViewPager.setCurrentItem(1);
    }

    //设置tab样式
    private View getTabView(String text) {
        // Inflated with no parent, so the tab supplies the layout parameters when the view is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon, null);
        TextView textView = view.findViewById(R.id.tv_title_view_common_tab_without_icon);
        textView.setText(text);
        return view;
    }

    /**
     * 获取客户信息
     */
    private void getCustomerDetail() {
        // Runs only for the customer type, so all four customer fragments used below were created
        // in initFragments.
        CRMPostServiceManager.getCustomerDetail(new PostIdBean(id), new SimpleCallback<ResCustomerDetail>() {
            @Override
            public void onResponses(Response<Bean<ResCustomerDetail>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        // On success the operation bar is shown and the no-permission panel
                        // hidden, undoing the code-145 state from an earlier response.
                        findViewById(R.id.cl_operation_bar_activity_customer_detail).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_no_permission).setVisibility(View.GONE);
                        ResCustomerDetail detail = response.body().getData();
                        mResCustomerDetail = detail;
                        // The same detail object is given to every customer fragment; each reads
                        // what it needs.
                        mCustomerIntentionListFragment.setIntentionList(detail.getCustomerRelationHouseList());
                        mCustomerNeedInfoFragment.setData(detail);
                        mCustomerInfoFragment.setData(detail);
                        mCustomerNowRentFragment.setData(detail);
                        mTvTitle.setText(StringUtil.checkStrNotNull(detail.getName()));
                        mTvFollowUp.setText(StringUtil.checkStrNotNull(detail.getBelongUser()));
                        // Falls back to "--" when there is no follow-up record or its create date
                        // is empty.
                        if (detail.getFollowUp() != null && !TextUtils.isEmpty(detail.getFollowUp().getCreateDate())) {
                            mTvFollowUpTime.setText(detail.getFollowUp().getCreateDate());
                        } else {
                            mTvFollowUpTime.setText("--");
                        }
                        mTvInvestigationProgress.setText(StringUtil.checkStrNotNull(detail.getMerchantsStageName()));
                    } else if (response.body().getCode() == 145) {
                        findViewById(R.id.cl_operation_bar_activity_customer_detail).setVisibility(View.GONE);
                        ((TextView)findViewById(R.id.tv_message)).setText(response.body().getMsg());
                        findViewById(R.id.layout_no_permission).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.cl_operation_bar_activity_customer_detail).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_no_permission).setVisibility(View.GONE);
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // A transport failure logs the error and shows a toast; the views keep whatever
                // they showed before.
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });

    }

    /**
     * 获取租客信息
     */
    private void getRentCustomerDetail() {
        // Rent-customer load: fills the basic-info and both merchant-list fragments; the header
        // time shows the move-in time instead of the last follow-up.
        CRMPostServiceManager.getRentCustomerDetail(
                new PostIdBean(id),
                new SimpleCallback<ResRentCustomerDetail>() {
                    @Override
                    public void onResponses(Response<Bean<ResRentCustomerDetail>> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().isSuccess() && response.body().getData() != null) {
                                ResRentCustomerDetail detail = response.body().getData();
                                mCustomerInfoFragment.setData(detail);
                                mTvTitle.setText(StringUtil.checkStrNotNull(detail.getName()));
                                mTvFollowUp.setText(StringUtil.checkStrNotNull(detail.getBelongUser()));
                                if (!TextUtils.isEmpty(detail.getInTime())) {
                                    mTvFollowUpTime.setText(detail.getInTime());
                                } else {
                                    mTvFollowUpTime.setText("--");
                                }
                                // For the rent type both fragments are always created in
                                // initFragments; the checks only matter if this is reached with
                                // another type.
                                if (mCustomerInvoiceInfoFragment != null) {
                                    mCustomerInvoiceInfoFragment.setData(detail);
                                }
                                if (mCustomerBusinessInfoFragment != null) {
                                    mCustomerBusinessInfoFragment.setData(detail);
                                }
                            } else {
                                ToastUtil.showShort(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailures(ApiException e) {
                        PartnerLogger.d(e.getMessage());
                        ToastUtil.showShort(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Each button either opens another screen with the id or runs an action below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_write_follow_up_activity_customer_detail:
                // The follow-up editor gets the page type under "params4".
                Intent intent1 = new Intent(CustomerDetailActivity.this, WriteFollowUpActivity.class);
                intent1.putExtra("params1", id);
                intent1.putExtra("params4", type);
                startActivity(intent1);
                break;
            case R.id.annex_management:
                Intent intent = new Intent(this, AnnexActivity.class);
                intent.putExtra("params1", id);
                startActivity(intent);
                break;
            case R.id.operation_records:
                intent = new Intent(this, OperationRecordActivity.class);
                intent.putExtra("params1", id);
                intent.putExtra("params2", type);
                startActivity(intent);
                break;
            case R.id.business_info:
                intent = new Intent(this, CustomerBusinessInfoActivity.class);
                intent.putExtra("params1", id);
                startActivity(intent);
                break;
            case R.id.change_business_info:
                // Nothing happens until the global stage list is loaded and not empty.
                if (GlobalConstant.mMerchantsStageBean == null || GlobalConstant.mMerchantsStageBean.size() == 0) {
                    return;
                }
                // On the first open, the picker starts at the customer's current stage, found by
                // name; if several names match, the last match wins, and with no match it stays at
                // 0. After a pick, the chosen index is remembered and the search is skipped.
                if (mSelectOption == 0) {
                    for (int i = 0; i < GlobalConstant.mMerchantsStageBean.size(); i++) {
                        if (GlobalConstant.mMerchantsStageBean.get(i).getName().equals(mResCustomerDetail.getMerchantsStageName())) {
                            mSelectOption = i;
                        }
                    }
                }
                mOptionsPickerView = new OptionsPickerBuilder(CustomerDetailActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mSelectOption = options1;
                        // options1 indexes the same global list given to setPicker, so its id is
                        // the stage sent to the server; on success initData reloads the new stage
                        // name.
                        CRMPostServiceManager.changeCustomerStage(new PostChangeCustomerStatmentBean(id, GlobalConstant.mMerchantsStageBean.get(options1).getId()), new SimpleCallback<EmptyData>() {
                            @Override
                            public void onResponses(Response<Bean<EmptyData>> response) {
                                if (response != null && response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        initData();
                                    } else {
                                        ToastUtil.showShort(response.body().getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailures(ApiException e) {
                                PartnerLogger.d(e.getMessage());
                                ToastUtil.showShort(e.getDisplayMessage());
                            }
                        });

                    }
                })
                        .setBgColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.partner_FFFFFF))
                        .setTitleBgColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.partner_FFFFFF))
                        .setTitleText("更改招商阶段")
                        .setCancelColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.partner_primary_color))
                        .setSubmitColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.partner_primary_color))
                        .setDividerType(WheelView.DividerType.FILL)
                        .setDividerColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.partner_DDDDDD))
                        .setOutSideColor(ContextCompat.getColor(CustomerDetailActivity.this, R.color.qmui_config_color_transparent))
                        .setLineSpacingMultiplier(1.5f)
                        .setSubCalSize(18)
                        .setSelectOptions(mSelectOption)
                        .setTypeface(Typeface.DEFAULT)
                        .setContentTextSize(18)
                        .build();
                //设置一级列表
                mOptionsPickerView.setPicker(GlobalConstant.mMerchantsStageBean);
                mOptionsPickerView.show();
                break;
            //跟进人
            case R.id.change_follower:
                intent = new Intent(CustomerDetailActivity.this, FollowUpActivity.class);
                intent.putExtra("params1", "CustomerDetailActivity"); //此处是为了避免onMainThreadEventReceived方法的回调错误
                // Passes the current owner's id to the picker screen; the choice returns as a
                // ChooseFollowUperEvent.
                intent.putExtra("params2", mResCustomerDetail.getBelongUserId());
                startActivity(intent);
                break;
            case R.id.delete:
                deleteCustomer();
                break;

            // 跟进提醒
            case R.id.tv_notice_activity_customer_detail:
                Bundle bundle = new Bundle();
                // The reminder list takes the id as a long; parseLong throws NumberFormatException
                // if the id is not numeric.
                bundle.putLong("params1", Long.parseLong(id));
                intent = new Intent(this, CustomerRemindListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_more_activity_customer_detail:
                // Toggles the bottom panel, swapping the label, colour and top icon between close
                // and more.
                mBottomVisible = !mBottomVisible;
                if (mBottomVisible) {
                    mMore.setText("关闭");
                    mMore.setTextColor(getResources().getColor(R.color.partner_primary_color));
                    mMore.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.listing_details_page_close_icon), null, null);
                } else {
                    mMore.setText("更多");
                    mMore.setTextColor(getResources().getColor(R.color.partner_333333));
                    mMore.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.listing_details_page_more_icon), null, null);
                }
                findViewById(R.id.bottom_more_layout).setVisibility(mBottomVisible ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_call_activity_customer_detail:
                callPhone();
                break;
        }
    }

    /**
     * Lists one entry per contact, in list order, tagged "call", then a final "add" entry. Because
     * the order is the same, a "call" position is also the index into getCustomerContactList.
     */
    private void callPhone() {
        PartnerBottomSheet.BottomListSheetBuilder builder = new PartnerBottomSheet.BottomListSheetBuilder(this);
        for (CustomerContactListBean entity : mResCustomerDetail.getCustomerContactList()) {
            builder.addItem(entity.getContactName() + "," + entity.getContactContext(), "call");
        }
        builder.addItem(R.drawable.listing_details_page_add_icon, "新建联系人", "add");

        builder.setGravityCenter(false)
                .setAddCancelBtn(true)
                .setOnSheetItemClickListener(new PartnerBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(PartnerBottomSheet dialog, View itemView, int position, String tag) {
                        // "add" opens the new-contact screen; every other entry asks for the
                        // CALL_PHONE permission before dialing.
                        if ("add".equals(tag)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", id);
                            go(AddCustomerContactActivity.class, bundle);
                        } else {
                            XXPermissions.with(CustomerDetailActivity.this)
                                    .constantRequest()
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            String phone = String.valueOf(mResCustomerDetail.getCustomerContactList().get(position).getContactContext());
                                            if (!TextUtils.isEmpty(phone)) {
                                                phone = phone.replace("", "");
                                            }
                                            // Only numbers made of digits alone are dialed. For
                                            // example "138-0000" fails the pattern, so no
                                            // follow-up form or dialer opens, and nothing is
                                            // shown.
                                            if (!phone.matches("^[0-9]+$")) {
                                                return;
                                            }
                                            // The follow-up form is started first, pre-filled with
                                            // the current time in yyyy/MM/dd HH:mm, and the dialer
                                            // is started on top of it, so leaving the dialer lands
                                            // on the form. ACTION_DIAL only fills in the number;
                                            // the user still places the call.
                                            Intent intent = new Intent(CustomerDetailActivity.this, WriteFollowUpActivity.class);
                                            intent.putExtra("params1", id);
                                            intent.putExtra("params2", "我于" + TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm") + "拨打了一个电话，");
                                            startActivity(intent);
                                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + phone);
                                            callIntent.setData(data);
                                            startActivity(callIntent);
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean never) {
                                            ToastUtil.showShort("没有拨打电话权限，请前往权限管理授予");
                                        }
                                    });
                        }
                        // The sheet closes for every entry, while the permission request and the
                        // new screens carry on by themselves.
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    /**
     * 删除客户
     */
    private void deleteCustomer() {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("cancelable", true);
        bundle.putString("content", "确认删除该客户？");
        bundle.putString("positive string", "确认");
        bundle.putString("negative string", "取消");
        fragment.setArguments(bundle);
        fragment.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
            @Override
            public void onDialogPositiveClick(CommonDialogFragment dialog) {
                CRMPostServiceManager.deleteCustomer(new DeleteCustomerBean(id), new SimpleCallback<Integer>() {
                    @Override
                    public void onResponses(Response<Bean<Integer>> response) {
                        if (response != null && response.body() != null) {
                            // Success also needs non-null data. The page then closes and a
                            // RefreshCustomerEvent is posted so that listeners reload their
                            // customer lists.
                            if (response.body().isSuccess() && response.body().getData() != null) {
                                finish();
                                EventBus.getDefault().post(new RefreshCustomerEvent());
                            } else {
                                ToastUtil.showShort(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailures(ApiException e) {
                        PartnerLogger.d(e.getMessage());
                        ToastUtil.showShort(e.getDisplayMessage());
                    }
                });
                // The dialog closes right away; the result arrives later as a toast or by closing
                // the page.
                dialog.dismiss();
            }

            @Override
            public void onDialogNegativeClick(CommonDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "delete");
    }

    /**
     * Handles events delivered on the main thread: an owner choice made from this page, or a
     * refresh request.
     */
    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        if (event instanceof ChooseFollowUperEvent) {
            ChooseFollowUperEvent followUperEvent = (ChooseFollowUperEvent) event;
            // Only events whose origin tag matches the "params1" extra sent with the follow-up
            // picker are handled, so choices made for other screens are ignored.
            if (followUperEvent.getCome().equals("CustomerDetailActivity")) {
                // Moves just this one customer to the chosen user and that user's office; on
                // success the detail is reloaded so the header shows the new owner.
                PostChangeBelongUserBean bean = new PostChangeBelongUserBean();
                bean.setBelongOfficeId(followUperEvent.getFollowUper().getOfficeId());
                bean.setBelongUserId(followUperEvent.getFollowUper().getId());
                List<String> list = new ArrayList<>();
                list.add(id);
                bean.setCustomerIds(list);

                CRMPostServiceManager.changeBelongUser(bean, new SimpleCallback<EmptyData>() {
                    @Override
                    public void onResponses(Response<Bean<EmptyData>> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().isSuccess()) {
                                initData();
                            } else {
                                ToastUtil.showShort(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailures(ApiException e) {
                        PartnerLogger.d(e.getMessage());
                        ToastUtil.showShort(e.getDisplayMessage());
                    }
                });
            }
        } else if (event instanceof RefreshCustomerEvent) {
            // Reloads the detail for whichever type this page shows.
            initData();
        }
    }

    /**
     * 初始化页面的操作权限
     */
    private void initPermission() {
        // 租客详情页不存在编辑入口
        if (type == RENT_CUSTOMER) return;

        // The flag is set only when the cached menu permission for customer editing is present;
        // otherwise it keeps its default of false.
        if (CacheUtil.getMenuShow("/customer/edit")) {
            isEditCustomerAvailable = true;
        }

        if (CacheUtil.getMenuShow("/customer/edit")) {
            isEditCustomerAvailable = true;
        }
    }

}
