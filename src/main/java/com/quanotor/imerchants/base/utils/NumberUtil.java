/*
 * Parses trimmed strings to numbers and never throws on bad input.
 */
package com.quanotor.imerchants.base.utils;

import android.text.TextUtils;

/**
 * @describe 数字转换工具类
 */
public class NumberUtil {

    /**
     * 转int，无法转换时返回0
     */
    public static int toInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Example: " 42 " trims to 42.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 转Long，无法转换时返回null
     */
    public static Long toLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 转Double，无法转换时返回null
     */
    public static Double toDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
