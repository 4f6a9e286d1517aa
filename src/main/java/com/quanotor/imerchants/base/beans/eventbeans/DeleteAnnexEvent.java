/*
 * Event carrying the id of the attachment to remove, fixed at construction and exposed only
 * through a getter.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 删除附件（图片预览页面发出，附件列表页面删除）
 */
public class DeleteAnnexEvent extends PartnerEvent {

    private String id;

    public DeleteAnnexEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
