/*
 * Carries a relation id and a numeric type code, both fixed at construction; the class has no
 * setters and no getters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户/租户操作记录
 */
public class PostOperationRecordBean implements Serializable {
    private String relationId;
    private int type;//1:客户 2:租客

    public PostOperationRecordBean(String relationId, int type) {
        this.relationId = relationId;
        this.type = type;
    }
}
