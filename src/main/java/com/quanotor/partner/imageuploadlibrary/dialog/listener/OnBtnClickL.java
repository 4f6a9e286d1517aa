/*
 * Callback interface with a single no-argument hook for a button click.
 */
package com.quanotor.partner.imageuploadlibrary.dialog.listener;

/**
 * 按鈕点击监听器
 */

public interface OnBtnClickL {
    void onBtnClick();
}
