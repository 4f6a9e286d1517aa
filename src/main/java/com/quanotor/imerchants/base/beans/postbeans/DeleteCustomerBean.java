/*
 * Request body naming the customer to delete by id, set once in the constructor.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 删除客户
 */
public class DeleteCustomerBean implements Serializable {
    private String id;

    public DeleteCustomerBean(String id) {
        this.id = id;
    }
}
