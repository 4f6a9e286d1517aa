/*
 * Wraps one string id for a detail lookup, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 招商资源/工位详情的请求
 */
public class PostResourceDetail implements Serializable {
    private String id;

    public PostResourceDetail(String id) {
        this.id = id;
    }
}
