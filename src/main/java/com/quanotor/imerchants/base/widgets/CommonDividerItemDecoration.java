/*
 * Draws a line in the partner_DDDDDD color above each RecyclerView item except the one at adapter
 * position 0. The line can be dashed and inset from the sides, and the same items can be pushed
 * down to make extra space. Builder-style setters store the spacing and side margins, both in dp,
 * and the dash pattern. getItemOffsets reserves the space and onDraw paints the line by the same
 * rule, so both must skip position 0 together.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.quanotor.partner.base.R;

public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Line thickness in pixels. In getItemOffsets it is cast to int, so 0.5 adds 0 and the offset
     * equals only dp2px(top).
     */
    private float mDividerHeight = .5f;
    private Paint mPaint;

    private Context mContext;
    private float top = 0;
    private int marginLeft;
    private int marginRight;
    /**
     * Dash pattern passed to DashPathEffect as alternating on and off lengths in pixels; null or
     * empty draws a solid line.
     */
    public float[] intervals;


    public CommonDividerItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        this.mContext = context;
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.partner_DDDDDD));
    }

    public CommonDividerItemDecoration setTop(float top) {
        this.top = top;
        return this;
    }

    public CommonDividerItemDecoration setLeft(int left) {
        this.marginLeft = left;
        return this;
    }

    public CommonDividerItemDecoration setRight(int right) {
        this.marginRight = right;
        return this;
    }


    public CommonDividerItemDecoration setIntervals(float[] intervals) {
        this.intervals = intervals;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = (int) mDividerHeight + ConvertUtils.dp2px(top);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        float top;
        float bottom;
        float left;
        float right;
        int childCount = parent.getChildCount();
        int childAdapterPosition;
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
//一定要设置好分割线的高度，否则为挨在组合布局的下面
            childAdapterPosition = parent.getChildAdapterPosition(childView);
            if (childAdapterPosition != 0) {
                // This local top is a pixel y coordinate, not the dp spacing field. The line spans
                // the half pixel just above the child's top edge, so a child at y 200 gets a line
                // from 199.5 to 200.
                top = childView.getTop() - mDividerHeight;
                left = parent.getPaddingLeft() + ConvertUtils.dp2px(marginLeft);
                right = parent.getWidth() - parent.getPaddingRight() - ConvertUtils.dp2px(marginRight);
                bottom = childView.getTop();
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.partner_DDDDDD));
                mPaint.setStyle(Paint.Style.STROKE);

                // The effect is set on the shared paint and is not cleared, so it also applies to
                // every later line.
                if (intervals != null && intervals.length > 0) {
                    DashPathEffect effects = new DashPathEffect(intervals, 0);
                    mPaint.setPathEffect(effects);
                }

                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
