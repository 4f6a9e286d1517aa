/*
 * Event holding the chosen demand area as a raw JSON string, fixed at construction; the receiver
 * parses it.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 新建/编辑客户：选择的需求面积（json）
 */
public class EditCustomerSelectDemandAreaEvent extends PartnerEvent {
    private String json;

    public EditCustomerSelectDemandAreaEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
