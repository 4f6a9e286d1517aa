package com.quanotor.pickerviewlibrary.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器的确定回调
 */
public interface OnTimeSelectListener {
    /**
     * @param date 选中的时间
     * @param v    点击的确定按钮
     */
    void onTimeSelect(Date date, View v);
}
