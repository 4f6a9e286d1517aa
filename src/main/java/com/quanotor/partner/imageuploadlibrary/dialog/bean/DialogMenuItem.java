/*
 * Menu entry pairing a displayed name with an int resource id; the action sheet always passes 0.
 */
package com.quanotor.partner.imageuploadlibrary.dialog.bean;

/**
 * 弹窗菜单项
 */
public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
