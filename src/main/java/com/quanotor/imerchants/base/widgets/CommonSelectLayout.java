/*
 * Builds a form row with a title, an optional required-star marker and a tappable selection text,
 * inflated from item_common_select and configured from CommonLayout XML attributes. The
 * constructor reads the attributes into fields first and only then inflates, because init applies
 * those fields to the inflated views. Callers then set or read the selection text and hook a click
 * listener. Divider lines can be inserted before or after the row through the ICommon methods.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.quanotor.partner.base.R;

public class CommonSelectLayout extends LinearLayout implements ICommon {
    private String mTitleContent;
    private boolean mMustFillIn;
    private int mTitleColor;
    /**
     * Title size in pixels. The 15sp default is converted to pixels for the current display, so
     * init applies it with COMPLEX_UNIT_PX.
     */
    private float mTitleSize;
    private TextView mTitle;

    private View mStar;

    private TextView mSelect;
    private String mHint;
    private View mParentView;

    public CommonSelectLayout(Context context) {
        // Passing null attrs makes every attribute take its default: no title, no star, the
        // partner_333333 title color, a 15sp title size and no hint.
        this(context, null);
    }

    public CommonSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initAttrs(attrs);
        init();
    }

    /**
     * A null listener is ignored, so this cannot clear a listener that is already set.
     */
    public void setOnSelectListener(View.OnClickListener onClickListener) {
        if (mSelect != null && null != onClickListener)
            mSelect.setOnClickListener(onClickListener);
    }

    private void initAttrs(AttributeSet attrs) {
        //获取一个TypedArray，它至少引用了一个recycle()的调用，所以我们能够在完成用途的时候重新获得
        TypedArray ta = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CommonLayout, 0, 0);
        try {
            mTitleContent = ta.getString(R.styleable.CommonLayout_title);
            mMustFillIn = ta.getBoolean(R.styleable.CommonLayout_must_fill_in, false);

            mTitleColor = ta.getColor(R.styleable.CommonLayout_titleColor, ContextCompat.getColor(getContext(), R.color.partner_333333));
            //获取文字的大小，默认为15sp
            mTitleSize = ta.getDimension(R.styleable.CommonLayout_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

            mHint = ta.getString(R.styleable.CommonLayout_hint);

        } finally {
            ta.recycle();//typedArray 再用到只有回收了
        }
    }

    private void init() {
        // Inflating with a null root drops the layout's own root params, so the MATCH_PARENT width
        // and WRAP_CONTENT height passed to addView decide the size.
        mParentView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_select, null);
        mTitle = mParentView.findViewById(R.id.tv_title);
        mTitle.setTextColor(mTitleColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);

        mStar = mParentView.findViewById(R.id.tv_star);
        mSelect = mParentView.findViewById(R.id.tv_select);
        mSelect.setHint(mHint);

        setTitle(mTitleContent);
        setStarVisibility(mMustFillIn ? View.VISIBLE : View.GONE);
        addView(mParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        if (mTitle != null) mTitle.setText(title);
    }

    /**
     * Unlike init, this single-argument setTextSize treats size as sp, not pixels.
     */
    public void setTitleTextSize(float size) {
        if (mTitle != null) mTitle.setTextSize(size);
    }

    public void setTitleTextColor(@ColorInt int color) {
        if (mTitle != null) mTitle.setTextColor(color);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getSelectView() {
        return mSelect;
    }


    public void hideArrow() {
        if (mSelect != null) {
            mSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Returns the trimmed text, which is an empty string when nothing is selected; it is null only
     * when the select view is missing.
     */
    public String getSelectContent() {
        if (mSelect != null) {
            return mSelect.getText().toString().trim();
        }
        return null;
    }


    public void setSelectContent(String content) {
        if (mSelect != null) {
            mSelect.setText(content);
        }
    }

    public void setSelectTextHint(String content) {
        if (mSelect != null) {
            mSelect.setHint(content);
        }
    }

    public void setTitleVisibility(int titleVisibility) {
        if (mTitle != null) {
            mTitle.setVisibility(titleVisibility);
        }
    }

    @Override
    public boolean isMustFillIn() {
        return mMustFillIn;
    }

    @Override
    public void setMustFillIn(boolean mustFillIn) {
        mMustFillIn = mustFillIn;
        setStarVisibility(mustFillIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStarVisibility(int star) {
        if (mStar != null) {
            mStar.setVisibility(star);
        }
    }


    @Override
    public void addTopLine() {
        // Default divider: 1 pixel high in the partner_F2 color.
        addTopLine(1, R.color.partner_F2);
    }

    /**
     * height is in pixels and color is a color resource id, not a color value. The line is inset
     * 15dp on both sides and inserted at index 0, above the row.
     */
    @Override
    public void addTopLine(int height, int color) {
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
        this.addView(line, 0, params);
    }

    @Override
    public void addBottomLine() {
        addBottomLine(1, R.color.partner_F2);
    }

    @Override
    public void addBottomLine(int height, int color) {
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
        // Appending without an index puts the line after the row and after any earlier bottom
        // lines.
        this.addView(line, params);
    }
}
