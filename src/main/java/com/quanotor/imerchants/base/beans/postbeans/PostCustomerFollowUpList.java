/*
 * Request body naming whose follow-ups to list; type is a String here, while the delete request
 * uses an int.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户/租户跟进列表
 */
public class PostCustomerFollowUpList implements Serializable {
    private String relationId;
    private String type;//1:客户 2:租客

    public PostCustomerFollowUpList(String relationId, String type) {
        this.relationId = relationId;
        this.type = type;
    }
}
