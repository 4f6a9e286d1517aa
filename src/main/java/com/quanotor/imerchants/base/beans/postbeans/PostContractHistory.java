/*
 * Request body naming one contract by its numeric id, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同历史/终止协议
 */
public class PostContractHistory implements Serializable {
    private long contractId;

    public PostContractHistory(long contractId) {
        this.contractId = contractId;
    }
}
