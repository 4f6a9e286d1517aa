/*
 * Holds one project id set at construction; with no getters, only serialization or reflection
 * reads it.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 获取楼盘下楼栋列表
 *
 */
public class PostProjectBuildingListBean implements Serializable {
    private String projectId;

    public PostProjectBuildingListBean(String projectId) {
        this.projectId = projectId;
    }
}
