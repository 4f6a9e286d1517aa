/*
 * Request body for attachment calls: the one-argument constructor leaves id null for listing, and
 * the two-argument one also names the attachment to delete.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 附件列表/删除附件
 */
public class PostAnnexBean implements Serializable {
    private String relationId;
    private String id;

    public PostAnnexBean(String relationId) {
        this.relationId = relationId;
    }

    public PostAnnexBean(String relationId, String id) {
        this.relationId = relationId;
        this.id = id;
    }
}
