/*
 * Carries two ints, auditStatus and number, in a PartnerEvent; both are set in the constructor and
 * can be replaced through setters. No range is checked, so either may be zero or negative.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

public class ProcessNumberRefreshEvent extends PartnerEvent {
    private int auditStatus;
    private int number;

    public ProcessNumberRefreshEvent(int auditStatus, int number) {
        this.auditStatus = auditStatus;
        this.number = number;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {

        this.number = number;
    }
}
