/*
 * Shows reminder lists in two tabs over a ViewPager, each page an InvestmentRemindFragment given
 * its status (0 or 1) under "params1", with the tab index equal to that status. Tapping a tab
 * moves the pager, swiping a page selects its tab, and the selected tab's label is drawn bold. The
 * fragments report their totals as RefreshCustomerRemindCountEvent, which this activity writes
 * into the tab labels. initTabLayout runs before initFragments because the page listener reads
 * mTabTitle, while the tab listener only reaches mViewPager after user input.
 */
package com.quanotor.imerchants.modules.workbench.investmentremind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerRemindCountEvent;

import java.util.ArrayList;
import java.util.List;

public class InvestmentRemindActivity extends BaseActivity {
    private TabLayout mTabTitle;
    private ViewPager mViewPager;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_investment_remind;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected int bindTitleBarType() {
        setTitle("招商提醒");
        return TITLE_BAR;
    }

    @Override
    protected void initViews(View contentView) {
        initTabLayout();

        initFragments();
    }

    private void initTabLayout() {
        mTabTitle = (TabLayout) findViewById(R.id.tl_activity_investment_remind);
        // Both tabs start with a zero count, and the fragments' totals replace the labels later.
        // The tabs are added before the listener is registered, so the automatic selection of the
        // first tab never reaches onTabSelected while mViewPager is still null.
        mTabTitle.addTab(mTabTitle.newTab().setText("待处理(0)"));
        mTabTitle.addTab(mTabTitle.newTab().setText("已完成(0)"));

        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                if (tab != null && tab.getText() != null) {
                    // The label is rebuilt as one span over its trimmed text, e.g. "待处理(12)"
                    // becomes a single bold span of 7 characters; onTabUnselected applies NORMAL
                    // the same way to undo it.
                    String text = tab.getText().toString().trim();
                    SpannableString tabText = new SpannableString(text);
                    tabText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(tabText);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString tabText = new SpannableString(text);
                    tabText.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(tabText);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        InvestmentRemindFragment remindFragment1 = new InvestmentRemindFragment();
        Bundle bundle1 = new Bundle();
        // The "params1" value is the status the fragment queries with, and its place in this list
        // must match the tab index, because count events address tabs by status.
        bundle1.putInt("params1", 0);
        remindFragment1.setArguments(bundle1);
        fragments.add(remindFragment1);

        InvestmentRemindFragment remindFragment2 = new InvestmentRemindFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("params1", 1);
        remindFragment2.setArguments(bundle2);
        fragments.add(remindFragment2);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_investment_remind);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive, so each loads its list and
        // posts its count at startup and stays around to receive later events.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check avoids selecting a tab that is already selected, e.g. when the page
                // change came from a tab tap in onTabSelected.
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
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent rxEvent) {
        super.onMainThreadEventReceived(rxEvent);
        if (rxEvent instanceof RefreshCustomerRemindCountEvent) {
            RefreshCustomerRemindCountEvent event = ((RefreshCustomerRemindCountEvent) rxEvent);
            if (mTabTitle != null) {
                // The status picks both the tab and its label: 0 gives the first label, and any
                // other status gives the second. Counts above 99 are capped, so status 1 with 150
                // gives "已完成(99+)" and with 5 gives "已完成(5)".
                mTabTitle.getTabAt(event.getStatus()).setText((event.getStatus() == 0 ? "待处理" : "已完成") + "(" + (event.getNumber() > 99 ? "99+" : event.getNumber()) + ")");
            }
        }
    }
}
