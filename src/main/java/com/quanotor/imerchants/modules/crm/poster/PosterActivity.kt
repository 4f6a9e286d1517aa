/*
 * Hosts three poster pages in a ViewPager under a TabLayout with three custom tabs, and keeps the
 * two in step. Tab order and fragment order match, so a tab index is also a page index. Page
 * swipes select the matching tab, and tab taps move the pager with animation. initViews builds the
 * tabs before the fragments, and setListeners wires the two-way sync.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.activity_poster.*

class PosterActivity : BaseActivity() {
    private val mFragments = ArrayList<BaseFragment>()

    override fun bindLayoutId(): Int = R.layout.activity_poster


    override fun bindTitleBarType(): Int = NONE

    override fun initParams(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        // Top padding equal to the status bar height keeps the custom title bar clear of the
        // status bar, since no base title bar is used.
        cls_title_bar.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        initTabLayout()
        initFragments()
    }

    override fun initData() {
    }

    private fun initTabLayout() {
        tl_activity_poster.addTab(tl_activity_poster.newTab().setCustomView(getTabView("获客海报")))
        tl_activity_poster.addTab(tl_activity_poster.newTab().setCustomView(getTabView("项目海报")))
        tl_activity_poster.addTab(tl_activity_poster.newTab().setCustomView(getTabView("房源海报")))
    }

    private fun initFragments() {
        // Clearing first means a repeated call replaces the three pages instead of appending
        // duplicates.
        mFragments.clear()
        mFragments.add(CustomerPosterFragment())
        mFragments.add(ProjectPosterFragment())
        mFragments.add(HousePosterFragment())
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = mFragments.size

            override fun getItem(position: Int): Fragment = mFragments[position]
        }
        vp_activity_poster.adapter = adapter
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        vp_activity_poster.offscreenPageLimit = 3
    }

    override fun setListeners() {
        img_back.setOnClickListener {
            finish()
        }
        //对vp页面的变化进行监听
        vp_activity_poster.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only selects the tab when it is not already selected. A tab selection fires
            // onTabSelected, which moves the pager to the same position.
            override fun onPageSelected(position: Int) {
                if (!tl_activity_poster.getTabAt(position)?.isSelected!!) {
                    tl_activity_poster.getTabAt(position)?.select()
                }
            }
        })
        //对tab的切换进行监听
        tl_activity_poster.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // For example, tapping the third tab (position 2) scrolls the pager to
            // HousePosterFragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_activity_poster.setCurrentItem(tab.position,true)
            }
        })
    }

    private fun getTabView(title: String): View {
        // Inflating with a null parent means the layout's root layout params are not applied; only
        // the title text is set here.
        val view = LayoutInflater.from(this).inflate(R.layout.view_common_tab_without_icon, null)
        val tvTitle: TextView = view.findViewById(R.id.tv_title_view_common_tab_without_icon)
        tvTitle.text = title
        return view
    }
}
