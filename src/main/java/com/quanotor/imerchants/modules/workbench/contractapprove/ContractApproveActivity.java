/*
 * Hosts the contract approval screen: a three-tab TabLayout kept in step with a ViewPager of three
 * ProcessListFragment pages, created with list types 1, 2 and 3. The title-bar filter icon opens
 * ProcessFilterDialog over options read from the filter_contract_approve.json asset. On confirm,
 * the chosen options become a PostProcessList that is posted on EventBus as a ProcessFilterEvent
 * for the fragments to reload with. In the other direction, a ProcessNumberRefreshEvent posted by
 * a fragment puts a count into a tab title. initViews runs initTabLayout before initFragments, and
 * the tab listener is attached only after the tabs are added, so it first fires on a later
 * selection, when mViewPager is already set.
 */
package com.quanotor.imerchants.modules.workbench.contractapprove;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.FilterDialogListBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessFilterEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessNumberRefreshEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessList;
import com.quanotor.imerchants.base.utils.AssetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 合同审批
 */
public class ContractApproveActivity extends BaseActivity {
  private ConstraintLayout mConstraintLayout;
  /**
   * Tab labels in page order; an entry also serves as the base text when a count is appended to
   * that tab's title.
   */
  private String[] mTilte = {"我发起的", "待我审批", "我已审批"};
  /**
   * Filter options cached after the first asset read and replaced on every confirm, so the dialog
   * reopens with the last applied choices.
   */
  private FilterDialogListBean mFilterDialogBean;
  private TabLayout tabTitle;
  private ViewPager mViewPager;

  @Override protected int bindTitleBarType() {
    setTitle("合同审批");
    setTitleBarRightButtonType(1);
    setTitleBarRightIcon(R.drawable.nav_filter_icon);
    return TITLE_BAR;
  }

  @Override protected int bindLayoutId() {
    return R.layout.activity_contract_approve;
  }

  @Override protected void initParams(Bundle params) {

  }

  @Override protected void initViews(View view) {
    // Kept so the filter dialog can be sized and offset from this layout's height and top.
    mConstraintLayout = view.findViewById(R.id.cls_approve);
    initTabLayout();
    initFragments();
  }

  @Override protected void initData() {

  }

  @Override protected void setListeners() {

  }

  private void initTabLayout() {
    tabTitle = findViewById(R.id.tl_activity_contract_approve);
    for (String s : mTilte) {
      tabTitle.addTab(tabTitle.newTab().setText(s));
    }
    // Selecting a tab moves the pager and bolds its label, and the tab left behind gets a
    // normal-weight span. Both rebuild the text from its trimmed string, so any earlier span is
    // dropped.
    tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        //显示当前选中的 Fragment
        mViewPager.setCurrentItem(tab.getPosition(), true);
        if (tab != null && tab.getText() != null) {
          String tabTitle = tab.getText().toString().trim();
          SpannableString spannableString = new SpannableString(tabTitle);
          StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
          spannableString.setSpan(styleSpan, 0, tabTitle.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
          tab.setText(spannableString);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
          String tabTitle = tab.getText().toString().trim();
          SpannableString spannableString = new SpannableString(tabTitle);
          StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
          spannableString.setSpan(styleSpan, 0, tabTitle.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
          tab.setText(spannableString);
        }
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  /**
   * 获取Tab 显示的内容
   *
   * @return 带有文字的View
   */
  private View getTabView(String text) {
    View view = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon, null);
    ((TextView) view.findViewById(R.id.tv_title_view_common_tab_without_icon)).setText(text);
    return view;
  }

  private void initFragments() {

    // Each page gets its list type under params1, which ProcessListFragment reads in initParams:
    // page 0 gets 1, page 1 gets 2 and page 2 gets 3.
    List<Fragment> fragments = new ArrayList<>();
    ProcessListFragment fragment1 = new ProcessListFragment();
    Bundle bundle1 = new Bundle();
    bundle1.putInt("params1", 1);
    fragment1.setArguments(bundle1);
    fragments.add(fragment1);

    ProcessListFragment fragment2 = new ProcessListFragment();
    Bundle bundle2 = new Bundle();
    bundle2.putInt("params1", 2);
    fragment2.setArguments(bundle2);
    fragments.add(fragment2);

    ProcessListFragment fragment3 = new ProcessListFragment();
    Bundle bundle3 = new Bundle();
    bundle3.putInt("params1", 3);
    fragment3.setArguments(bundle3);
    fragments.add(fragment3);

    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public int getCount() {
        return fragments.size();
      }

      @Override public Fragment getItem(int position) {
        return fragments.get(position);
      }
    };
    mViewPager = findViewById(R.id.vp_activity_contract_approve);
    mViewPager.setAdapter(fragmentPagerAdapter);
    // With three pages the limit covers all of them, so once created no page is destroyed when
    // switching tabs, and each keeps its rows, page number and filters.
    mViewPager.setOffscreenPageLimit(fragments.size());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        // Selects only when the tab isn't already selected, so a swipe and the tab listener's
        // setCurrentItem don't keep triggering each other.
        if (!tabTitle.getTabAt(position).isSelected()) {
          tabTitle.getTabAt(position).select();
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }


  @Override public void onMainThreadEventReceived(PartnerEvent partnerEvent) {
    super.onMainThreadEventReceived(partnerEvent);
    //更新列表数字
    if (partnerEvent instanceof ProcessNumberRefreshEvent) {
      ProcessNumberRefreshEvent processNumberRefreshEvent = (ProcessNumberRefreshEvent) partnerEvent;
      if (tabTitle != null) {
        // The event's audit status is used as the tab index. The pending list posts status - 1 =
        // 1, so with a total of 5, tab 1 reads 待我审批(5).
        tabTitle.getTabAt(processNumberRefreshEvent.getAuditStatus()).setText(mTilte[processNumberRefreshEvent.getAuditStatus()] + "(" + processNumberRefreshEvent.getNumber() + ")");
      }
    }
  }

  @Override public void onTitleBarRightIconClick(View v) {
    super.onTitleBarRightIconClick(v);
    if (mFilterDialogBean == null) {
      // Read once; later openings reuse this object so the previous choices are shown.
      mFilterDialogBean = AssetUtil.readJson(this, "filter_contract_approve.json", FilterDialogListBean.class);
    }
    // The dialog gets the cached data, edits its own copy, and hands the edited list back only
    // through sure.
    ProcessFilterDialog processFilterDialog = new ProcessFilterDialog(ContractApproveActivity.this, mConstraintLayout.getHeight(), mConstraintLayout.getTop() + ConvertUtils.dp2px(30), mFilterDialogBean.getData(), new ProcessFilterDialog.SureCallback() {
      @Override public void sure(List<FilterDialogBean> list) {

        // Storing the confirmed list first makes the next opening start from these choices.
        mFilterDialogBean.setData(list);
        // A fresh request means any group with nothing chosen leaves its field at the default, and
        // the receiving fragment copies that default over its previous filter value.
        PostProcessList postProcessList = new PostProcessList();
        if (mFilterDialogBean != null) {
          for (FilterDialogBean data : mFilterDialogBean.getData()) {
            if (data.getType() == 2) {
              for (FilterDialogBean.FilterItemBean chooseDatum : data.getChooseData()) {
                if (chooseDatum.isChoose()) {
                  // Groups are told apart by title text. If several items in one group are chosen,
                  // the last one in list order wins, and a non-numeric code makes Integer.parseInt
                  // throw.
                  if (StringUtils.equals("审核类型", data.getTitle())) {
                    postProcessList.setProcessType(Integer.parseInt(chooseDatum.getCode()));
                  } else if (StringUtils.equals("流程状态", data.getTitle())) {
                    postProcessList.setAuditStatus(Integer.parseInt(chooseDatum.getCode()));
                  }
                }
              }
            } else if (data.getType() == 4) {
              if (data.getFirstDate() != null) {
                // Formats the start date with the default pattern, then parses back only its
                // leading yyyy-MM-dd part, so the start falls at midnight of the chosen day.
                postProcessList.setStartDate(TimeUtils.string2Millis(TimeUtils.millis2String(data.getFirstDate().getTime()), "yyyy-MM-dd"));
              }
              if (data.getSecondDate() != null) {
                // The end date is set to 23:59:59 of its day so records from that whole day fall
                // inside the range.
                postProcessList.setEndDate(TimeUtils.string2Millis(TimeUtils.millis2String(data.getSecondDate().getTime(), "yyyy-MM-dd") + " 23:59:59"));
              }
            }
          }
        }
        // getCurrentItem() + 1 turns the page index 0–2 into the list type 1–3 given to the
        // fragments.
        EventBus.getDefault().post(new ProcessFilterEvent(mViewPager.getCurrentItem() + 1, postProcessList));

      }
    });
    processFilterDialog.show();
  }
}
