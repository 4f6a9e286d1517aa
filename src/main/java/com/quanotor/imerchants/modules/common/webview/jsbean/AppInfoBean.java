/*
 * Holds an app version name and a phone type as strings, with getters, setters and a toString that
 * wraps each value in single quotes. It is Serializable, so instances can travel through Java
 * serialization.
 */
package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

public class AppInfoBean implements Serializable {

    private String versionName;
    private String phoneType;

    @Override
    public String toString() {
        // A field that was never set prints as the word null inside the quotes, for example
        // versionName='null'.
        return "AppInfoBean{" +
                "versionName='" + versionName + '\'' +
                ", phoneType='" + phoneType + '\'' +
                '}';
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
