/*
 * A GridLayoutManager that adds nothing; it only passes on the context and column count.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * @describe 海报列表、海报分类使用的网格布局
 */
public class CustomGridManager extends GridLayoutManager {

    public CustomGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
