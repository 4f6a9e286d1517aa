/*
 * Event holding the chosen contacts as a raw JSON string, set once in the constructor; parsing is
 * left to the receiver.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 新建/编辑客户：选择的客户联系人（json）
 */
public class EditCustomerSelectContactEvent extends PartnerEvent {
    private String json;

    public EditCustomerSelectContactEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
