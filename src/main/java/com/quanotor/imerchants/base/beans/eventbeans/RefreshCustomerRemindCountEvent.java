/*
 * Immutable event pairing a count with the status tab it belongs to, so one event type updates
 * either tab.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 刷新招商提醒tab上的数量
 */
public class RefreshCustomerRemindCountEvent extends PartnerEvent {
    private int number;
    private int status;//0:待处理 1:已完成

    public RefreshCustomerRemindCountEvent(int number, int status) {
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
