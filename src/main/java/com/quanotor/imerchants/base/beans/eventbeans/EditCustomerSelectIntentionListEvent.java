/*
 * Event holding the chosen intended listings as a raw JSON string, fixed at construction; the
 * receiver parses it.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 新建/编辑客户：选择的意向房源（json）
 */
public class EditCustomerSelectIntentionListEvent extends PartnerEvent {
    private String json;

    public EditCustomerSelectIntentionListEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
