/*
 * Checks whether an app is installed by scanning the full list of installed packages for the name
 * in WEIXIN_PACKAGE, stopping at the first match.
 */
package com.quanotor.imerchants.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * @describe 分享工具类
 */
public class ShareUtils {

    /**
     * 微信的包名
     */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 判断手机是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if (WEIXIN_PACKAGE.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
