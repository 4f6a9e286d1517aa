/*
 * Wraps one project id string, set only by the constructor, to request a resource tree.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 项目的楼栋/楼层/房号/工位树
 */
public class PostResourceTreeBean implements Serializable {
    private String projectId;

    public PostResourceTreeBean(String projectId) {
        this.projectId = projectId;
    }
}
