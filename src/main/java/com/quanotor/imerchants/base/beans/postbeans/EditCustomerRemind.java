/*
 * Request body for a customer reminder, built through setters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 编辑客户提醒
 */
public class EditCustomerRemind implements Serializable {
    /**
     * Boxed, so id may stay null, while customerId and remindDate are primitives that read 0 if
     * never set.
     */
    private Long id;
    private long customerId;
    private long remindDate;//提醒时间，毫秒
    private String content;

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(long remindDate) {
        this.remindDate = remindDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
