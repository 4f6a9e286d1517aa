/*
 * SmartRefreshLayout subclass that adds no behaviour. Its three constructors pass straight to the
 * parent, so it works both when built in code and when inflated from XML with attributes or a
 * style.
 */
package com.quanotor.partner.refreshlibrary.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 项目统一使用的下拉刷新、上拉加载布局
 */
public class PartnerRefreshLayout extends SmartRefreshLayout {

    public PartnerRefreshLayout(Context context) {
        super(context);
    }

    public PartnerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartnerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
