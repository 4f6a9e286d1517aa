/*
 * Shows the title-bar phone and WeChat icons once scrollY reaches visibilityPositionY, and hides
 * them while scrollY is below it. Each icon also needs its own activity flag set. Example: with
 * visibilityPositionY 300, scrollY 250 hides both and scrollY 300 shows them. A negative
 * visibilityPositionY never shows them.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.quanotor.imerchants.R

/**
 * 页面滚动时，访客信息里的电话、微信图标滚出屏幕后在标题栏显示
 */
class VisitorDetailActivitySetListenersClosure(private val activity: VisitorDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val showBar = activity.visibilityPositionY in 0f..scrollY.toFloat()
        activity.findViewById<ImageView>(R.id.iv_phone_bar).visibility =
            if (showBar && activity.showPhoneFlag) View.VISIBLE else View.GONE
        activity.findViewById<ImageView>(R.id.iv_wx_bar).visibility =
            if (showBar && activity.showWxFlag) View.VISIBLE else View.GONE
    }
}
