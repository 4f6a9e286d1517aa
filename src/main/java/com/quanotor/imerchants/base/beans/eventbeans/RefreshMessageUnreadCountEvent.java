/*
 * Immutable event pairing an unread count with the tab code in status, so one event type updates
 * whichever of the three tabs matches.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 刷新消息中心tab上的数量：0待办 1通知 2公告
 */
public class RefreshMessageUnreadCountEvent extends PartnerEvent {
    private int number;
    private int status;

    public RefreshMessageUnreadCountEvent(int number, int status) {
        this.number = number;
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }
}
