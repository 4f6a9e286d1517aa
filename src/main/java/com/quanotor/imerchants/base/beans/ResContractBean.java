/*
 * One contract remark: id, content, author with office name, and creation date as a string, all
 * read through getters with no setters.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 合同备注
 */
public class ResContractBean implements Serializable {

    private String id;
    private String content;
    private String userOfficeName;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserOfficeName() {
        return userOfficeName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
