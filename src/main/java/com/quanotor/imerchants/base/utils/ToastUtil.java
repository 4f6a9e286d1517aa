/*
 * Thin wrappers over utilcode's ToastUtils: one shows a short toast with default placement, the
 * other builds one centred on the screen.
 */
package com.quanotor.imerchants.base.utils;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * @describe 吐司工具类
 */
public class ToastUtil {

    /**
     * 短时间显示
     */
    public static void showShort(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 短时间居中显示
     */
    public static void showShortCenter(String msg) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg);
    }
}
