package com.quanotor.pickerviewlibrary.listener;

import android.view.View;

/**
 * 条件选择器的确定回调
 */
public interface OnOptionsSelectListener {
    /**
     * @param options1 第一级选中的位置
     * @param options2 第二级选中的位置，没有第二级时为0
     * @param options3 第三级选中的位置，没有第三级时为0
     * @param v        点击的确定按钮
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
