/*
 * Read-only holder of the update status, description text and app download URL, exposed by getters
 * with no setters.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 最新版本信息，status为0时可选更新，否则强制更新
 */
public class CheckUpdateBean implements Serializable {
    private int status;
    private String description;
    private String appUrl;

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
