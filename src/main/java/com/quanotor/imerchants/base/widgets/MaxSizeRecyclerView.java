/*
 * A RecyclerView that caps its measured width and height at sizes given in XML; a cap of 0 means
 * no limit.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.partner.base.R;

public class MaxSizeRecyclerView extends RecyclerView {
    private int maxHeight;
    private int maxWidth;

    public MaxSizeRecyclerView(Context context) {
        super(context);

    }

    /**
     * Only this constructor reads the attributes. The one- and three-argument constructors leave
     * both caps at 0, so those views are unbounded.
     */
    public MaxSizeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeRecyclerView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxSizeRecyclerView_recyclerViewMaxHeight, 0);
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.MaxSizeRecyclerView_recyclerVIewSMaxWidth, 0);
        typedArray.recycle();
    }

    public MaxSizeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is replaced outright. With maxHeight 300px the list may grow up to
        // 300px even if the parent offered a different height or mode.
        if (maxHeight != 0)
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        if (maxWidth != 0)
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
