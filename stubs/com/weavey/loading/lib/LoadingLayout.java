/**
 * Stand-in for LoadingLayout (com.weavey.loading.lib, Weavey's loading-state layout), not served by any
 * registry: only the members this project calls. A FrameLayout around its content that shows either the
 * content (Success), an empty page with a text (Empty), or an error page whose retry button calls the
 * reload listener (Error). The pages are plain views built in code.
 */
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private int mStatus = Success;
    private String mEmptyText = "暂无数据";
    private OnReloadListener mOnReloadListener;
    private LinearLayout mEmptyPage;
    private TextView mEmptyTextView;
    private LinearLayout mErrorPage;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStatus() {
        return mStatus;
    }

    /** Shows the content (Success), the empty page (Empty) or the error page (Error). */
    public void setStatus(int status) {
        // A status other than the three constants hides the content and shows no page here; the
        // library also defines no-network and loading states with pages of their own.
        mStatus = status;
        if (status == Empty && mEmptyPage == null) {
            mEmptyTextView = newText(mEmptyText, 14, Color.GRAY);
            mEmptyPage = newPage(mEmptyTextView);
        } else if (status == Error && mErrorPage == null) {
            TextView retry = newText("点击重试", 14, Color.DKGRAY);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReloadListener != null) {
                        mOnReloadListener.onReload(v);
                    }
                }
            });
            mErrorPage = newPage(newText("加载失败，请稍后重试", 14, Color.GRAY), retry);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown;
            if (child == mEmptyPage) {
                shown = status == Empty;
            } else if (child == mErrorPage) {
                shown = status == Error;
            } else {
                shown = status == Success;
            }
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public LoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(text);
        }
        return this;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    private TextView newText(String text, int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private LinearLayout newPage(View... views) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setClickable(true);
        for (View view : views) {
            page.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }
}
