/*
 * One operation log entry: the content, the operator with department, and the creation date as a
 * string, exposed by getters only.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 操作记录
 */
public class OperationRecordBean implements Serializable {

    private String content;
    private String userNameOffice;//操作人-部门
    private String createDate;

    public String getContent() {
        return content;
    }

    public String getUserNameOffice() {
        return userNameOffice;
    }

    public String getCreateDate() {
        return createDate;
    }
}
