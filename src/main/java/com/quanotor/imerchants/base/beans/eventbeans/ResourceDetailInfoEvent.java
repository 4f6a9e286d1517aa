/*
 * Mutable event filled through setters with a detail page's title, contract count and customer
 * count; counts left unset read as 0, and an unset name reads as null.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * eventbus 房源/工位详情已加载：标题、合同数、客户数
 */

public class ResourceDetailInfoEvent extends PartnerEvent {

    private String name;
    private int contractCount;
    private int customerCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContractCount() {
        return contractCount;
    }

    public void setContractCount(int contractCount) {
        this.contractCount = contractCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }
}
