/*
 * Result of saving a customer, carrying only the customer's id, read through getId.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 保存客户的结果
 */
public class ResSaveCustomerBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
