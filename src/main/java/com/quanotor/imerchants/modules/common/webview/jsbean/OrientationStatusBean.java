/*
 * Serializable holder for one int status value with a plain getter and setter; an instance that
 * was never set reports 0, the Java default for int.
 */
package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

/**
 * 屏幕方向状态
 */

public class OrientationStatusBean implements Serializable {

    private int orientationStatus;

    public int getOrientationStatus() {
        return orientationStatus;
    }

    public void setOrientationStatus(int orientationStatus) {
        this.orientationStatus = orientationStatus;
    }
}
