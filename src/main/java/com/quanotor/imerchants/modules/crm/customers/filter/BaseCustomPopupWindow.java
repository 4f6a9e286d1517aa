/*
 * A PopupWindow base whose setContentView also sets full width, content-wrapped height and a
 * transparent background, so every content change gets this same layout.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class BaseCustomPopupWindow extends PopupWindow {

    public BaseCustomPopupWindow(Context context) {
        super(context);
    }

    public BaseCustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent in ARGB, so the popup adds no backdrop of its own; callers
        // that want one must set it after setContentView.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

    }
}
