/*
 * Request body naming the follow-up to delete and, as an int, whether it belongs to a customer or
 * a tenant.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 删除客户/租户跟进
 */
public class PostDeleteFollowUpBean implements Serializable {
    private String id;
    private int type;//1:客户 2:租客

    public PostDeleteFollowUpBean(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
