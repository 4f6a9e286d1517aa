/*
 * Builds a follow-up write request from a relation id, content and a type code; the record id is
 * added afterwards through setId.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 新增/编辑客户/租户跟进
 */
public class PostWriteFollowUpBean implements Serializable {
    /**
     * Stays null unless setId is called after construction.
     */
    private String id;
    private String relationId;
    private String content;
    private int type;//1:客户 2:租客

    public PostWriteFollowUpBean(String relationId, String content, int type) {
        this.relationId = relationId;
        this.content = content;
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
