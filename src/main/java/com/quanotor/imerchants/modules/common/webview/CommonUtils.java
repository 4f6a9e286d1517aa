/*
 * Supplies the device model from Build.MODEL and the app version name from AppUtils as static
 * lookups that keep no state.
 */
package com.quanotor.imerchants.modules.common.webview;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

/**
 * H5需要的设备和应用信息
 */
public class CommonUtils {

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
