/*
 * Wraps a single primitive contract id, so this request can never carry a null id.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同租金明细
 */
public class PostRentDetailBean implements Serializable {
    private long contractId;

    public PostRentDetailBean(long contractId) {
        this.contractId = contractId;
    }
}
