package com.quanotor.imerchants.modules.workbench.messagecenter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageListEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageUnreadCountEvent;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.workbench.WorkBenchPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Message center with three tabs (待办, 通知, 公告) kept in step with a ViewPager of three fragments. A
 * tab's index, its page index and the status in RefreshMessageUnreadCountEvent all refer to the
 * same entry.
 */
public class MessageCenterActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabTitle;

    @Override
    protected int bindTitleBarType() {
        setTitle("消息中心");
        setTitleBarRightButtonType(2);
        setTitleBarRightText("全部已读");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initParams(Bundle params) {

    }

    @Override
    protected void initViews(View viewById) {
        // Tabs are built before the pager exists. This works only because tab 0 is already
        // selected when the listener is attached, so the listener never runs while mViewPager is
        // still null.
        initTabLayout();
        initFragments();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        setAllRead();
    }

    //设置全部已读
    private void setAllRead() {
        // Sends an empty body. The unread marks on the tabs are not changed here; they change only
        // when a RefreshMessageUnreadCountEvent arrives.
        EmptyData emptyData = new EmptyData();
        WorkBenchPostServiceManager.allRead(emptyData, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                // A null response or null body is dropped with no toast.
                if (response != null && response.body() != null) {
                    if (response.isSuccessful()) {
                        //消息列表刷新全部已读消息
                        if (response.body().getCode() == 131) {
                            // A successful response with code 131 only shows the "nothing unread"
                            // toast and posts no refresh. Any other code posts
                            // RefreshMessageListEvent.
                            ToastUtil.showShort("没有未读的消息哦");
                        } else {
                            RefreshMessageListEvent refreshMessageListEvent = new RefreshMessageListEvent();
                            EventBus.getDefault().post(refreshMessageListEvent);
                        }
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                ToastUtil.showShort(e.getMessage());
            }
        });
    }

    //初始化tab
    private void initTabLayout() {
        mTabTitle = findViewById(R.id.tl_activity_message_center);
        // Tab 0 uses the plain-text layout, and tabs 1 and 2 use the round-icon layout. Every
        // findViewById below must use the title id that matches the layout at that index, or it
        // returns null.
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getTabView("待办")), true);
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getRoundView("通知")));
        mTabTitle.addTab(mTabTitle.newTab().setCustomView(getRoundView("公告")));
        // Tab 0 is styled by hand because it was selected before the listener existed, so
        // onTabSelected never ran for it.
        TextView tvTitle = mTabTitle.getTabAt(0).getCustomView().findViewById(R.id.tv_title_view_common_tab_without_icon);
        tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mTabTitle.getTabAt(0).getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
        //设置监听
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                // Positions 1 and 2 use the round-icon title id, and position 0 uses the plain
                // one. Adding or reordering tabs means updating these checks and the ones in
                // onTabUnselected.
                if (tab.getPosition() == 2 || tab.getPosition() == 1) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title_view_common_tab_with_round_icon);
                    tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
                } else {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title_view_common_tab_without_icon);
                    tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2 || tab.getPosition() == 1) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title_view_common_tab_with_round_icon);
                    tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.INVISIBLE);
                } else {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title_view_common_tab_without_icon);
                    tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected, so this call fires only the empty onTabReselected.
        mTabTitle.getTabAt(0).select();

    }

    /*设置消息通知的tabView效果*/
    private View getRoundView(String title) {
        View tabTitleView = LayoutInflater.from(this).inflate(R.layout.view_common_tab_with_round_icon, null);
        TextView tvTitle = tabTitleView.findViewById(R.id.tv_title_view_common_tab_with_round_icon);
        tvTitle.setText(title);
        return tabTitleView;
    }

    /*设置tab Title*/
    private View getTabView(String title) {
        View tabTitleView = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon_fit_text, null);
        TextView tvTitle = tabTitleView.findViewById(R.id.tv_title_view_common_tab_without_icon);
        tvTitle.setText(title);
        return tabTitleView;
    }

    //主要初始化ViewPageAdapter 配合tab
    private void initFragments() {
        // Fragment order must match tab order, because the pager and the tabs are linked by index
        // alone.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MessageWaitDealFragment());
        fragments.add(new MessageNotificationFragment());
        fragments.add(new MessageNoticeFragment());
        // The fragments are created up front, and getItem hands back those same instances.
        FragmentPagerAdapter fg = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager = findViewById(R.id.vp_activity_message_center);
        mViewPager.setAdapter(fg);
        // A limit equal to the page count (3) keeps every other page alive, so each fragment is
        // built once and keeps its state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab calls setCurrentItem, which fires onPageSelected again. This
                // check stops that loop from selecting the tab a second time.
                if (!mTabTitle.getTabAt(position).isSelected()) {
                    mTabTitle.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // The status value is used directly as the tab index.
        if (event instanceof RefreshMessageUnreadCountEvent) {
            RefreshMessageUnreadCountEvent messageUnreadCountEvent = (RefreshMessageUnreadCountEvent) event;
            // Status 0 rewrites the 待办 title with the count, so a number of 5 gives "待办(5)"; a
            // count of 0 still shows "待办(0)". Statuses 1 and 2 only show the round dot when the
            // number is above 0. Any other status is ignored.
            if (messageUnreadCountEvent.getStatus() == 0) {
                TextView waitProcessTab = mTabTitle.getTabAt(messageUnreadCountEvent.getStatus()).getCustomView().findViewById(R.id.tv_title_view_common_tab_without_icon);
                waitProcessTab.setText("待办(" + messageUnreadCountEvent.getNumber() + ")");
            } else if (messageUnreadCountEvent.getStatus() == 1) {
                if (mTabTitle != null)
                    mTabTitle
                            .getTabAt(messageUnreadCountEvent.getStatus())
                            .getCustomView()
                            .findViewById(R.id.round_button_view_common_tab_with_round_icon)
                            .setVisibility(messageUnreadCountEvent.getNumber() > 0 ? View.VISIBLE : View.INVISIBLE);
            } else if (messageUnreadCountEvent.getStatus() == 2) {
                if (mTabTitle != null)
                    mTabTitle
                            .getTabAt(messageUnreadCountEvent.getStatus())
                            .getCustomView()
                            .findViewById(R.id.round_button_view_common_tab_with_round_icon)
                            .setVisibility(messageUnreadCountEvent.getNumber() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
