/*
 * A tab view for ConditionFilterView: a FrameLayout holding one centered, single-line,
 * end-ellipsized TextView that follows the frame's state. It keeps a default label, read from
 * android:text or set through setFilter. resetFilter restores this label after setText has shown
 * something else. It also stores an integer filter type meant to hold one of the Type constants.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.quanotor.imerchants.R;

/**
 * 带选中状态的带文字View,支持显示筛选item
 */
public class FilterView extends FrameLayout {
    /**
     * Only android:text is looked up through this array, so attribute index 0 refers to it.
     */
    private static final int[]    ATTRS    = new int[]{android.R.attr.text};
    private              TextView contentView;

    /**
     * The label that resetFilter restores; setText changes the shown text without touching it.
     */
    private String filter;
    /**
     * @see @{@link Type}
     */
    private int               filterType = Type.TYPE_MULTI;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textStyle);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zero width plus weight 1 gives each tab an equal share of a horizontal LinearLayout's
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        // The inner TextView is built from the same attributes and default style, so XML text
        // styling and android:text on the FilterView apply to the label.
        contentView = new TextView(context, attrs, defStyleAttr);
        contentView.setGravity(Gravity.CENTER);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(contentView, params);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterView);
        filterType = typedArray.getInt(9, filterType);
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        int count = typedArray.getIndexCount();
        // Index 0 is android:text, which is stored as the resettable label; the TextView already
        // shows it because it read the same attributes.
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    filter = typedArray.getString(index);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children draw with the frame's state, so when ConditionFilterView selects the tab, a
        // state-list text color on the label changes with it.
        child.setDuplicateParentStateEnabled(true);
        super.addView(child, index, params);
    }

    public int getFilterType() {
        return filterType;
    }

    public FilterView setFilterType(int filterType) {
        this.filterType = filterType;
        return this;
    }

    public String getFilter() {
        return filter;
    }

    public FilterView setFilter(String filter) {
        this.filter = filter;
        contentView.setText(filter);
        return this;
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    public FilterView setText(String text) {
        contentView.setText(text);
        return this;
    }

    /**
     * Puts back the stored label after setText replaced it, for example with a chosen option;
     * ConditionFilterView.reset calls this on every tab.
     */
    public FilterView resetFilter() {
        contentView.setText(filter);
        return this;
    }

    /**
     * 筛选类型
     */
    @IntDef({Type.TYPE_SINGLE, Type.TYPE_MULTI, Type.TYPE_LEVEL1, Type.TYPE_LEVEL2})
    public @interface Type {
        /**
         * 单选
         */
        int TYPE_SINGLE = 0;
        /**
         * 多选
         */
        int TYPE_MULTI  = 1;
        /**
         * 一级联动选择
         */
        int TYPE_LEVEL1 = 2;
        /**
         * 二级联动选择
         */
        int TYPE_LEVEL2 = 3;
    }
}
