/*
 * Wraps one boxed Long reminder id passed in through the constructor, with no getters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 完成客户提醒
 */
public class PostUpdateRemindStatus implements Serializable {
    private Long id;

    public PostUpdateRemindStatus(Long id) {
        this.id = id;
    }
}
