/*
 * Holds one building id set at construction; with no getters, it is read only through
 * serialization or reflection.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 获取某楼盘统计图数据
 *
 */
public class PostBuildingStatisticsBean implements Serializable {
    private String buildingId;


    public PostBuildingStatisticsBean(String buildingId) {
        this.buildingId = buildingId;
    }
}
