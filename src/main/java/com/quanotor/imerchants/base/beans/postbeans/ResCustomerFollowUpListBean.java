/*
 * Describes one follow-up record as four strings with getters only, so the id and the creation
 * date are kept as raw text.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户/租户跟进记录
 */
public class ResCustomerFollowUpListBean implements Serializable {

    private String id;
    private String content;
    private String userOfficeName;//跟进人-部门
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
