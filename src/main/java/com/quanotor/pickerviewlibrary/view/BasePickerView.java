/*
 * Builds the full-screen dialog the pickers share. A subclass calls initViews with its layout,
 * then initWheel for each wheel id in that layout, and later show. initViews styles the top bar
 * and the wheel area from the PickerOptions. It wires cancel and background taps to dismiss, and
 * wires confirm to the subclass's returnData followed by dismiss. The dialog and root view are
 * only created in initViews, so initWheel and show need it to have run first.
 */
package com.quanotor.pickerviewlibrary.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanotor.pickerviewlibrary.R;
import com.quanotor.pickerviewlibrary.configure.PickerOptions;

/**
 * 选择器的基类：全屏弹窗，底部为顶部栏(取消、标题、确定)加滚轮，点击外部或取消关闭
 */
public abstract class BasePickerView {
    protected PickerOptions mPickerOptions;
    protected View mRootView;
    private Dialog mDialog;

    public BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    /** 初始化弹窗和顶部栏 */
    protected void initViews(int layoutRes) {
        // Inflated without a parent so it can become the dialog's whole content; its background is
        // the colour shown outside the bar and wheels.
        mRootView = LayoutInflater.from(mPickerOptions.context).inflate(layoutRes, null);
        mRootView.setBackgroundColor(mPickerOptions.outSideColor);
        mRootView.setOnClickListener(v -> dismiss());
        mRootView.findViewById(R.id.rl_topbar_pickerview).setBackgroundColor(mPickerOptions.bgColorTitle);
        mRootView.findViewById(R.id.ll_wheels_pickerview).setBackgroundColor(mPickerOptions.bgColorWheel);

        TextView tvCancel = mRootView.findViewById(R.id.tv_cancel_pickerview);
        tvCancel.setTextColor(mPickerOptions.textColorCancel);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        tvCancel.setOnClickListener(v -> dismiss());
        TextView tvSubmit = mRootView.findViewById(R.id.tv_submit_pickerview);
        tvSubmit.setTextColor(mPickerOptions.textColorConfirm);
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        // returnData runs first, so the subclass reads the wheels and calls its listener before
        // the dialog closes.
        tvSubmit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        TextView tvTitle = mRootView.findViewById(R.id.tv_title_pickerview);
        tvTitle.setText(mPickerOptions.textContentTitle);

        mDialog = new Dialog(mPickerOptions.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRootView);
        Window window = mDialog.getWindow();
        // A transparent window background and a full-size layout let the root view, with
        // outSideColor, cover the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //外部区域的颜色由 outSideColor 决定，不再叠加系统的暗色
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** 按配置初始化一个滚轮 */
    protected WheelView initWheel(int id) {
        // Only looks inside mRootView, so the id must belong to the layout passed to initViews.
        WheelView wheelView = mRootView.findViewById(id);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setTypeface(mPickerOptions.font);
        wheelView.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelView.setDividerType(mPickerOptions.dividerType);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        return wheelView;
    }

    public void show() {
        mDialog.show();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    /** 点击确定时把选中的数据回调出去 */
    protected abstract void returnData(View v);
}
