/*
 * Fluent builder that fills one PickerOptions with the selection listener, title-bar styling,
 * wheel styling and default selected indices, then hands it to a new OptionsPickerView. Each
 * setter writes fields and returns this so calls can chain. Any field left unset keeps the default
 * that PickerOptions assigns in its declaration or constructor. build hands over the builder's own
 * options object rather than a copy, so repeated builds receive the same instance.
 */
package com.quanotor.pickerviewlibrary.builder;

import android.content.Context;
import android.graphics.Typeface;

import com.quanotor.pickerviewlibrary.configure.PickerOptions;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.view.OptionsPickerView;
import com.quanotor.pickerviewlibrary.view.WheelView;

/**
 * 条件选择器的构建者
 */
public class OptionsPickerBuilder {
    /**
     * Created in the constructor from the context, so the default colors are already resolved
     * before any setter runs.
     */
    private PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    /** 标题文字 */
    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        // A null title replaces the empty-string default.
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /** 滚轮背景色 */
    public OptionsPickerBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /** 顶部栏背景色 */
    public OptionsPickerBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /** 取消按钮文字颜色 */
    public OptionsPickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    /** 确定按钮文字颜色 */
    public OptionsPickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /** 分割线类型 */
    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /** 分割线颜色 */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /** 选择器以外区域的颜色 */
    public OptionsPickerBuilder setOutSideColor(int outSideColor) {
        mPickerOptions.outSideColor = outSideColor;
        return this;
    }

    /** 选项上下间距，文字高度的倍数 */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Default 1.6; the spacing grows as a multiple of the text height.
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /** 确定、取消按钮的文字大小(sp) */
    public OptionsPickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        // Given in sp; the default is 17, against 18 for the wheel text.
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /** 滚轮文字大小(sp) */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /** 滚轮字体 */
    public OptionsPickerBuilder setTypeface(Typeface font) {
        mPickerOptions.font = font;
        return this;
    }

    /** 默认选中的位置 */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        // Sets only the first wheel; option2 and option3 keep any earlier value, 0 by default.
        mPickerOptions.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        // Leaves option3 as it was.
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        return this;
    }

    /**
     * T is inferred from the caller's target type; nothing in the builder ties it to the listener.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mPickerOptions);
    }
}
