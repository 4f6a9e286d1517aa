/*
 * Request body for a contract note. The constructor sets the contract and the text, and id stays
 * null unless setId is called.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 新增/编辑合同备注
 */
public class PostContractWriteFollowUpBean implements Serializable {
    private String id;
    private String contractId;
    private String content;

    public PostContractWriteFollowUpBean(String contractId, String content) {
        this.contractId = contractId;
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
