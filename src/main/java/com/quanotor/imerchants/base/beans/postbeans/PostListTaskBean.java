/*
 * Request body naming the record whose approval progress is queried, by a long id.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 审批进度
 */
public class PostListTaskBean implements Serializable {
    private long relationId;

    public PostListTaskBean(long relationId) {
        this.relationId = relationId;
    }
}
