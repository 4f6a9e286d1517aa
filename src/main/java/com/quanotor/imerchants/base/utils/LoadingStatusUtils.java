/*
 * Sets a BaseQuickAdapter's empty view to one of two layouts: the empty layout with a message,
 * which the no-permission case also uses, or the error layout with a message and a reload action.
 * Each call inflates a fresh view that replaces the adapter's previous empty view, and blank
 * messages fall back to the default texts.
 */
package com.quanotor.imerchants.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.partner.base.R;

/**
 * @describe 列表加载状态工具类：空数据、加载失败、无权限时给adapter设置对应的空布局
 */
public class LoadingStatusUtils {

    private static final String EMPTY_MSG = "暂无数据";
    private static final String ERROR_MSG = "加载失败";
    private static final String NO_PERMISSION_MSG = "暂无权限查看";

    /**
     * 显示空数据布局
     */
    public static void showEmptyView(Context context, BaseQuickAdapter adapter) {
        showEmptyView(context, EMPTY_MSG, adapter);
    }

    /**
     * 显示空数据布局，msg为提示文字
     */
    public static void showEmptyView(Context context, String msg, BaseQuickAdapter adapter) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        TextView textEmpty = emptyView.findViewById(R.id.text_empty);
        // TextUtils.isEmpty treats null and "" alike, so both show the default message.
        textEmpty.setText(TextUtils.isEmpty(msg) ? EMPTY_MSG : msg);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 显示加载失败布局，点击重新加载
     */
    public static void showErrorView(Context context, BaseQuickAdapter adapter, OnPageReloadClickListener listener) {
        showErrorView(context, ERROR_MSG, adapter, listener);
    }

    /**
     * 显示加载失败布局，msg为失败原因，点击重新加载
     */
    public static void showErrorView(Context context, String msg, BaseQuickAdapter adapter, OnPageReloadClickListener listener) {
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_load_error, null);
        TextView tvLoadError = errorView.findViewById(R.id.tv_load_error);
        tvLoadError.setText(TextUtils.isEmpty(msg) ? ERROR_MSG : msg);
        // The listener is called without a null check, so callers must pass one; each tap calls
        // onReload again.
        errorView.findViewById(R.id.tv_reload).setOnClickListener(v -> listener.onReload());
        adapter.setEmptyView(errorView);
    }

    /**
     * 显示无权限布局
     */
    public static void showNoPermissionView(Context context, BaseQuickAdapter adapter) {
        // Shares the empty-data layout and differs only in its text.
        showEmptyView(context, NO_PERMISSION_MSG, adapter);
    }

    /**
     * 重新加载的点击回调
     */
    public interface OnPageReloadClickListener {
        void onReload();
    }
}
