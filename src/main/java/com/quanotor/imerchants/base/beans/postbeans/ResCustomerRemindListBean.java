/*
 * Describes a single customer reminder with read-only fields; the date stays a formatted string,
 * not a timestamp.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户提醒
 */
public class ResCustomerRemindListBean implements Serializable {

    /**
     * The reminder id is a boxed Long that can be null, while customerId is a primitive that reads
     * 0 when unset.
     */
    private Long id;
    private long customerId;
    private String content;
    private String createUserName;
    private String remindDate;//yyyy-MM-dd HH:mm
    private int status;//0:待处理 1:已完成

    public Long getId() {
        return id;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public int getStatus() {
        return status;
    }
}
