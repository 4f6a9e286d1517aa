/*
 * Carries one url string for an H5 page-open request, exposed only through getUrl.
 */
package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

/**
 * H5打开新页面的参数
 */
public class ChangePageBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
