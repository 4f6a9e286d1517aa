/*
 * Event holding the id of the notification marked as read, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 通知已读
 */
public class UpdateReadFlagEvent extends PartnerEvent {
    private Long id;

    public UpdateReadFlagEvent(Long id) {
        this.id = id;
    }
}
