/*
 * Replaces null or empty strings with a fallback, "" by default; a string of spaces is not empty
 * and is returned as it is.
 */
package com.quanotor.imerchants.base.utils;

import android.text.TextUtils;

/**
 * @describe 字符串工具类
 */
public class StringUtil {

    /**
     * 字符串为空时返回""
     */
    public static String checkStrNotNull(String str) {
        return checkStrNotNull(str, "");
    }

    /**
     * 字符串为空时返回默认值
     */
    public static String checkStrNotNull(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }
}
