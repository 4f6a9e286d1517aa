/*
 * Serializable holder for two height values, kept as strings rather than numbers, with plain
 * getters and setters. Nothing here parses, checks or converts them, so units and format are
 * whatever the writer puts in.
 */
package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

public class PageHeightBean implements Serializable {
    /**
     * statusBarHeight : 状态栏的高度
     * navigationBarHeight : 导航栏的高度
     */

    private String statusBarHeight;
    private String navigationBarHeight;

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }
}
