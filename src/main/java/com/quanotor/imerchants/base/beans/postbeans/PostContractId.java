/*
 * Request body naming one contract by a String id, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同备注列表
 */
public class PostContractId implements Serializable {
    private String contractId;

    public PostContractId(String contractId) {
        this.contractId = contractId;
    }
}
