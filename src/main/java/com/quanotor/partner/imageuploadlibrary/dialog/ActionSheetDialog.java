/*
 * Bottom-anchored menu dialog that lists item names and reports taps through a listener. The
 * constructor wraps each string as a DialogMenuItem with resource 0. onCreate sets up a
 * transparent, full-width bottom window, then initView binds the title, list and cancel button.
 * isTitleShow has to be called before the first show, because title visibility is read only in
 * initView during onCreate. show and dismiss scale the optional background view to 0.9 and back.
 */
package com.quanotor.partner.imageuploadlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotor.partner.imageuploadlibrary.R;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.DialogMenuItem;
import com.quanotor.partner.imageuploadlibrary.dialog.listener.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单
 */
public class ActionSheetDialog extends Dialog {

    /** 显示时背景缩小的比例 */
    private static final float ANIMATE_SCALE = 0.9f;

    /**
     * Order matches list positions, so a click position indexes straight into it.
     */
    private final List<DialogMenuItem> mContents = new ArrayList<>();
    private final View mAnimateView;
    private boolean mIsTitleShow = true;
    private OnDialogItemClickListener mOnDialogItemClickListener;

    /**
     * @param context:上下文
     * @param items:菜单项
     * @param animateView:随弹窗缩放的背景View，可为空
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        // Duplicate names are kept as separate entries, each with resource id 0.
        for (String item : items) {
            mContents.add(new DialogMenuItem(item, 0));
        }
        mAnimateView = animateView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        // The transparent background lets the layout draw its own shape; bottom gravity with
        // match-parent width makes it a sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /** 初始化View */
    private void initView() {
        TextView title = findViewById(R.id.tv_title_dialog_action_sheet);
        title.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);

        List<String> names = new ArrayList<>();
        for (DialogMenuItem item : mContents) {
            names.add(item.operName);
        }
        ListView list = findViewById(R.id.lv_dialog_action_sheet);
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_dialog_action_sheet, R.id.tv_item_dialog_action_sheet, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made while no listener is set are ignored, and a tap never closes the dialog
            // here; any closing is left to the listener.
            if (mOnDialogItemClickListener != null) {
                mOnDialogItemClickListener.onDialogItemClick(parent, view, mContents.get(position), position);
            }
        });

        // Cancel calls the overridden dismiss, so the background view scales back.
        findViewById(R.id.tv_cancel_dialog_action_sheet).setOnClickListener(v -> dismiss());
    }

    /**
     * 是否显示标题
     */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        mOnDialogItemClickListener = onDialogItemClickListener;
    }

    @Override
    public void show() {
        super.show();
        // Scaling starts after super.show, using the animator's default duration.
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(ANIMATE_SCALE).scaleY(ANIMATE_SCALE);
        }
    }

    @Override
    public void dismiss() {
        // Scale is restored before the window is removed.
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(1f).scaleY(1f);
        }
        super.dismiss();
    }
}
