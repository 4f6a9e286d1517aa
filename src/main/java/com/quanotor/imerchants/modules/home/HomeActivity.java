package com.quanotor.imerchants.modules.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CheckUpdateBean;
import com.quanotor.imerchants.base.beans.DynamicFlag;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshHomeInfoEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.utils.UpdateUtils;
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager;
import com.quanotor.imerchants.modules.applications.ApplicationsFragment;
import com.quanotor.imerchants.modules.crm.CRMFragment;
import com.quanotor.imerchants.modules.mine.MineFragment;
import com.quanotor.imerchants.modules.mine.MinePostServiceManager;
import com.quanotor.imerchants.modules.projects.ProjectsFragment;
import com.quanotor.imerchants.modules.publicinfo.PublicPostServiceManager;
import com.quanotor.imerchants.modules.workbench.WorkBenchFragment;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 首页的主页面
 */
public class HomeActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {
    private List<String> titles = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout mTabNavigationBar;
    private long exitTime = 0;
    private String mUrl;
    private int mStatus;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initParams(Bundle parms) {
    }

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected void initViews(View contentView) {
        titles.clear();
        initTabLayout();
        initFragments();
        checkUpdate();
    }

    @Override
    protected void initData() {
        //首页获取标签数据
        getTagInfos();
    }

    @Override
    protected void setListeners() {
        mTabNavigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_view_home_tab).setSelected(true);
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_view_home_tab).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabLayout() {
        mTabNavigationBar = findViewById(R.id.tl_activity_home);
        if (CacheUtil.getMenuShow("workbench")) {
            titles.add("workbench");
            mTabNavigationBar.addTab(mTabNavigationBar.newTab().setCustomView(getTabView(getString(R.string.workbench), R.drawable.workbench_select)));
        }
        if (CacheUtil.getMenuShow("project")) {
            titles.add("project");
            mTabNavigationBar.addTab(mTabNavigationBar.newTab().setCustomView(getTabView(getString(R.string.project), R.drawable.project_select)));
        }
        if (CacheUtil.getMenuShow("application")) {
            titles.add("application");
            mTabNavigationBar.addTab(mTabNavigationBar.newTab().setCustomView(getTabView(getString(R.string.applications), R.drawable.application_select)));
        }
        if (CacheUtil.getMenuShow("square")) {
            titles.add("square");
            mTabNavigationBar.addTab(mTabNavigationBar.newTab().setCustomView(getTabView(getString(R.string.square), R.drawable.square_select)));
        }
        if (CacheUtil.getMenuShow("mine")) {
            titles.add("mine");
            mTabNavigationBar.addTab(mTabNavigationBar.newTab().setCustomView(getTabView(getString(R.string.mine), R.drawable.mine_select)));
        }

    }

    private View getTabView(String text, int drawableId) {
        View tab_item = LayoutInflater.from(this).inflate(R.layout.view_home_tab, null);
        TextView tv_view_home_tab = tab_item.findViewById(R.id.tv_view_home_tab);
        ImageView iv_view_home_tab = tab_item.findViewById(R.id.iv_view_home_tab);
        if (-1 != drawableId) {
            iv_view_home_tab.setImageResource(drawableId);
        }
        tv_view_home_tab.setText(text);
        return tab_item;
    }

    private void initFragments() {

        final List<Fragment> fragments = new ArrayList<>();

        if (CacheUtil.getMenuShow("workbench")) {
            fragments.add(new WorkBenchFragment());
        }
        if (CacheUtil.getMenuShow("project")) {
            fragments.add(new ProjectsFragment());
        }
        if (CacheUtil.getMenuShow("application")) {
            fragments.add(new ApplicationsFragment());
        }
        if (CacheUtil.getMenuShow("square")) {
            fragments.add(new CRMFragment());
        }
        if (CacheUtil.getMenuShow("mine")) {
            fragments.add(new MineFragment());
        }

        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mViewPager = findViewById(R.id.vp_activity_home);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!"application".equals(titles.get(position))) {
                    haveSaleDynamic();
                }
                if (!mTabNavigationBar.getTabAt(position).isSelected()) {
                    mTabNavigationBar.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkUpdate() {
        //发送检测版本更新请求
        MinePostServiceManager.checkUpdate(new SimpleCallback<CheckUpdateBean>() {

            @Override
            public void onResponses(Response<Bean<CheckUpdateBean>> response) {
                if (null == response || null == response.body() || response.body().getCode() != 200)
                    return;
                CommonDialogFragment dialogFragment = new CommonDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putBoolean("cancelable", response.body().getData().getStatus() == 0);
                bundle.putString("title", "更新通知");
                bundle.putString("content", response.body().getData().getDescription());
                bundle.putString("positive string", "马上更新");
                if (response.body().getData().getStatus() == 0)
                    bundle.putString("negative string", "取消");

                mUrl = response.body().getData().getAppUrl();
                mStatus = response.body().getData().getStatus();
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "update");
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        if (!TextUtils.isEmpty(mUrl))
            UpdateUtils.update(this, mUrl, mStatus);
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * 获取标签
     */
    private void getTagInfos() {
        PostTypeBean postTypeBean = new PostTypeBean(4);
        PublicPostServiceManager.getDictionaryList(postTypeBean, new SimpleCallback<ResGetDictionaryList>() {
            @Override
            public void onResponses(Response<Bean<ResGetDictionaryList>> response) {
                if (null == response || null == response.body() || null == response.body().getData()) {
                    return;
                }
                if (response.body().isSuccess() && null != response.body().getData()
                        && null != response.body().getData().getMerchantsChannel()) {

                    GlobalConstant.mCustomerMoreBeans.clear();
                    for (ResGetDictionaryList.MerchantsChannelBean merchantsChannelBean : response.body().getData().getMerchantsChannel()) {
                        if (null == merchantsChannelBean.getChannelTreeVOList() || merchantsChannelBean.getChannelTreeVOList().isEmpty())
                            continue;
                        for (ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean channelTreeVOListBean : merchantsChannelBean.getChannelTreeVOList()) {
                            FilterDialogBean.FilterItemBean m = new FilterDialogBean.FilterItemBean();
                            m.setChoose(false);
                            m.setName(merchantsChannelBean.getChannelIdStr() + "-" + channelTreeVOListBean.getChannelName());
                            m.setCode(merchantsChannelBean.getChannelId());
                            m.setCode2(channelTreeVOListBean.getChannelNameId());
                            GlobalConstant.mCustomerMoreBeans.add(m);
                        }
                    }

                    GlobalConstant.mMerchantsStageBean.clear();
                    GlobalConstant.mMerchantsStageBean.addAll(response.body().getData().getMerchantsStage());
                } else {
                    ToastUtil.showShort(response.body().getMsg());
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
     * 展示应用通知状态
     *
     * @param visible 是否显示提示圆点
     */
    private void showNotification(boolean visible) {
        if (titles.isEmpty() || !titles.contains("application")) {
            return;
        }
        int index = titles.indexOf("application");
        View qrb_notification_num = mTabNavigationBar.getTabAt(index).getCustomView().findViewById(R.id.qrb_notification_num);
        qrb_notification_num.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //各主页面监听到的消息
    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        if (event instanceof RefreshHomeInfoEvent) {
            getTagInfos();
        }
    }

    /**
     * 是否有未读应用消息
     */
    private void haveSaleDynamic() {

        ApplicationPostServiceManager.haveSaleDynamic(new SimpleCallback<DynamicFlag>() {
            @Override
            public void onResponses(Response<Bean<DynamicFlag>> response) {
                if (response != null && null != response.body()) {
                    if (response.body().isSuccess()) {
                        DynamicFlag data = response.body().getData();
                        if (null != data && null != data.getShowFlag()) {
                            showNotification(data.getShowFlag() == 1);
                        } else {
                            showNotification(false);
                        }
                    } else {
                        showNotification(false);
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                showNotification(false);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        haveSaleDynamic();
    }
}
