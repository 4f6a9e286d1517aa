/*
 * Lays out RecyclerView items in rows, left to right, and starts a new row when the next item
 * would pass the right padding edge. Each layout pass scraps every attached view, then measures
 * and places every item from position 0, tracking the current x, the row top and the tallest item
 * in the row.
 */
package com.quanotor.imerchants.base.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    //是否按内容自动测量高度（列表高度为wrap_content时需要）
    private final boolean mAutoMeasure;

    public FlowLayoutManager(boolean autoMeasure) {
        mAutoMeasure = autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mAutoMeasure;
    }

    /** 逐个摆放子项，超出宽度时换到下一行 */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        // With an unspecified width there is no edge to wrap at, so every item stays on one row.
        boolean wrap = getWidthMode() != View.MeasureSpec.UNSPECIFIED;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // The left > getPaddingLeft() check keeps an item wider than the row on its own row
            // instead of wrapping before it. Example with 300 px width and no padding: widths 120,
            // 120, 120 go to x 0 and x 120, then 240 + 120 > 300 moves the third to x 0 of the
            // next row.
            if (wrap && left > getPaddingLeft() && left + width > right) {
                //换行
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
