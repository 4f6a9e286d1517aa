/*
 * Draws a scrollable column of items, with the selected one centred between two divider lines, and
 * lets the user drag or fling it. mScrollY is the pixel offset of the list, and mCurrentItem only
 * changes once scrolling settles on a whole row. Drags move mScrollY directly, while flings run on
 * the OverScroller and are stepped in computeScroll. Both end in scrollToNearest, which either
 * animates to the closest row or, when already aligned, commits that row and notifies the
 * listener. Row height is text size times line spacing, and it drives measuring, drawing and
 * snapping.
 */
package com.quanotor.pickerviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import com.quanotor.pickerviewlibrary.R;
import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

import java.util.List;

/**
 * 滚轮：上下拖动或快速滑动来选择，停下后对齐到最近的一项，中间一项为选中项
 */
public class WheelView extends View {

    /**
     * 分割线类型
     */
    public enum DividerType {
        FILL //铺满整个宽度
    }

    //可见的行数
    private static final int VISIBLE_COUNT = 7;

    private List<?> mItems;
    private String mLabel = "";
    private int mCurrentItem;
    //滚动的距离，为 mCurrentItem * mItemHeight 时正好对齐
    private int mScrollY;
    private int mItemHeight;
    private float mLastY;

    private float mTextSize;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextColorCenter;
    private int mTextColorOut;
    private int mDividerColor;
    private DividerType mDividerType = DividerType.FILL;

    private Paint mPaint;
    private OverScroller mScroller;
    private GestureDetector mGestureDetector;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColorCenter = ContextCompat.getColor(context, R.color.pickerview_wheel_text_center);
        mTextColorOut = ContextCompat.getColor(context, R.color.pickerview_wheel_text_out);
        mDividerColor = ContextCompat.getColor(context, R.color.pickerview_wheel_divider);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because an upward fling (negative velocity) must increase
                // mScrollY towards later items. The range 0..getMaxScrollY keeps it between the
                // first and last row.
                mScroller.fling(0, mScrollY, 0, (int) -velocityY, 0, 0, 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
        setTextSize(18);
    }

    /** 设置数据 */
    public void setItems(List<?> items) {
        mItems = items;
        // Stops any running fling over the old list; the current index is then clamped to the new
        // list and the scroll offset reset to match.
        mScroller.forceFinished(true);
        setCurrentItem(mCurrentItem);
    }

    /** 选中某一项，超出范围时取最近的一项 */
    public void setCurrentItem(int currentItem) {
        // An empty list yields 0, since min(currentItem, -1) is -1 and max(0, -1) is 0. An index
        // of 9 with 5 items becomes 4. No listener is called here.
        mCurrentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** 跟在每一项后面的文字，如"年" */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /** 文字大小(sp) */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        measureItemHeight();
    }

    public void setTypeface(Typeface font) {
        mPaint.setTypeface(font);
        invalidate();
    }

    /** 行高为文字大小的倍数 */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        measureItemHeight();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void measureItemHeight() {
        // At least 1 so the divisions in onDraw and scrollToNearest never divide by zero. For
        // example, 36 px text with multiplier 1.6 gives 57 px rows.
        mItemHeight = Math.max(1, (int) (mTextSize * mLineSpacingMultiplier));
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private int getMaxScrollY() {
        return Math.max(0, getItemsCount() - 1) * mItemHeight;
    }

    /** 每一项显示的文字 */
    private String getContentText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText() + mLabel;
        } else if (item instanceof Integer) {
            // Integers are padded to two digits, so 5 with label 年 shows as 05年, while 2024 stays
            // 2024.
            return String.format("%02d", (Integer) item) + mLabel;
        }
        return item + mLabel;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        //分割线
        if (mDividerType == DividerType.FILL) {
            mPaint.setColor(mDividerColor);
            canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
            canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        }
        if (getItemsCount() == 0) {
            return;
        }
        // Only rows near the centre are drawn, plus one spare row on each side. With mScrollY 500
        // and 50 px rows the centre row is 10, so rows 6..14 are visited.
        int first = Math.max(0, mScrollY / mItemHeight - VISIBLE_COUNT / 2 - 1);
        int last = Math.min(getItemsCount() - 1, mScrollY / mItemHeight + VISIBLE_COUNT / 2 + 1);
        for (int i = first; i <= last; i++) {
            float itemCenterY = centerY + i * mItemHeight - mScrollY;
            String text = getContentText(mItems.get(i));
            mPaint.setTextSize(mTextSize);
            float textWidth = mPaint.measureText(text);
            if (textWidth > getWidth()) {
                //放不下时缩小文字
                mPaint.setTextSize(mTextSize * getWidth() / textWidth);
            }
            // A row counts as centred while its middle is within half a row of the view centre, so
            // the colour switches midway through a scroll.
            mPaint.setColor(Math.abs(itemCenterY - centerY) < mItemHeight / 2f ? mTextColorCenter : mTextColorOut);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, itemCenterY - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mPaint.setTextSize(mTextSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        // On the UP event the detector reports whether it started a fling; if so, the snap is left
        // to computeScroll after the fling ends.
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes mLastY - y positive and scrolls to later items; the
                // result is clamped to the list's range.
                mScrollY = Math.max(0, Math.min(getMaxScrollY(), (int) (mScrollY + mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    scrollToNearest();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            // Once the scroller reaches its end, snapping starts. After a snap animation finishes,
            // this path runs again with dy 0 and commits the row.
            if (mScroller.isFinished()) {
                scrollToNearest();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** 滚动到最近的一项，已对齐时选中它 */
    private void scrollToNearest() {
        // Example: mScrollY 130 with 50 px rows rounds to row 3, so a 20 px animation runs first;
        // only a later call with no offset changes mCurrentItem.
        int index = Math.round(mScrollY / (float) mItemHeight);
        int dy = index * mItemHeight - mScrollY;
        if (dy != 0) {
            mScroller.startScroll(0, mScrollY, 0, dy, 200);
            postInvalidateOnAnimation();
            return;
        }
        invalidate();
        if (index != mCurrentItem) {
            mCurrentItem = index;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(index);
            }
        }
    }

    /**
     * 滚动停下后选中项变化的回调
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
