/*
 * Adds a 10 dp gap below every item of the visitor activity list, converted to pixels by
 * ConvertUtils on each layout pass. No other side gets an offset.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * 访客动态每天一组，组与组之间留出间隔
 */
class VisitorDetailActivityInitViewsClosure : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = ConvertUtils.dp2px(10f)
    }
}
