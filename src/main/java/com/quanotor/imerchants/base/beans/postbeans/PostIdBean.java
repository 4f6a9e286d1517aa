/*
 * General request body carrying a single String id, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 按id查询
 */
public class PostIdBean implements Serializable {
    private String id;

    public PostIdBean(String id) {
        this.id = id;
    }
}
