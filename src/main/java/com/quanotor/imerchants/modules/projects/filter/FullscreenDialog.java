/*
 * A Dialog that forces its window to full width with a transparent background, anchored at the top
 * and centered horizontally. Each setContentView variant calls fullscreen after the content is
 * set, so the window layout is applied whichever overload a subclass uses. The height is either a
 * fixed pixel value placed at a vertical offset or wraps content when no height was given.
 */
package com.quanotor.imerchants.modules.projects.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quanotor.imerchants.R;

public class FullscreenDialog extends Dialog {

    /**
     * 0 means wrap content; the one- and two-argument constructors leave it at 0.
     */
    private int mHeight;

    private int mY;//对话框的位置。

    public FullscreenDialog(Activity context) {
        this(context, R.style.DialogStyle_TopIn);
    }

    public FullscreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * h and y are set after the theme constructor runs, before any setContentView, which is where
     * fullscreen reads them.
     */
    public FullscreenDialog(int h, int y, Activity context) {
        this(context, R.style.DialogStyle_TopIn);
        this.mHeight = h;
        this.mY = y;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        fullscreen();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        fullscreen();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        fullscreen();
    }

    protected void fullscreen() {
        fullscreen(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Returns without changes when the dialog has no window. params.y is only set with a fixed
     * height; with top gravity it moves the window down from the top edge.
     */
    protected void fullscreen(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (mHeight != 0) {
            params.height = mHeight;//高度
            params.y = mY;
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.alpha = 1f;
        params.gravity = gravity;
        window.setAttributes(params);
        // The transparent background lets the content layout's own background and bounds define
        // what is seen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
