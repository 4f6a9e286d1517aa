/*
 * Holds one building colour status, with its name and the count in that status, exposed through
 * getters only.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 楼栋颜色状态统计
 */
public class BuildingStatisticsBean implements Serializable {

    private int status;
    private String name;
    private int count;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
