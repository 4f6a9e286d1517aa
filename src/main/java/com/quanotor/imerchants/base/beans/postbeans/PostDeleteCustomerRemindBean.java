/*
 * Request body naming the reminder to delete by a boxed id, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 删除客户提醒
 */
public class PostDeleteCustomerRemindBean implements Serializable {
    private Long id;

    public PostDeleteCustomerRemindBean(Long id) {
        this.id = id;
    }
}
