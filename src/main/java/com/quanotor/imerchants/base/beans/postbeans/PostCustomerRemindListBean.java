/*
 * Request body naming the customer whose reminders are listed, by a primitive long id fixed at
 * construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 按客户查询客户提醒
 */
public class PostCustomerRemindListBean implements Serializable {
    private long customerId;

    public PostCustomerRemindListBean(long customerId) {
        this.customerId = customerId;
    }
}
