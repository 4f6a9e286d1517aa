/*
 * Wraps one ResInvestmentRemind.InvestmentRemind in a PartnerEvent. The reference is set once in
 * the constructor, and with no setter it cannot be replaced afterwards.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.postbeans.ResInvestmentRemind;

public class CustomerRemindDeleteEvent extends PartnerEvent {

    private ResInvestmentRemind.InvestmentRemind investmentRemind;

    public CustomerRemindDeleteEvent(ResInvestmentRemind.InvestmentRemind investmentRemind) {
        this.investmentRemind = investmentRemind;
    }

    public ResInvestmentRemind.InvestmentRemind getInvestmentRemind() {
        return investmentRemind;
    }

}
