/*
 * Represents one contract history entry as three read-only strings; the audit date stays text, so
 * no date parsing happens here.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同历史记录
 */
public class ResContractHistoryList implements Serializable {

    private String auditDate;
    private String title;
    private String content;

    public String getAuditDate() {
        return auditDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
