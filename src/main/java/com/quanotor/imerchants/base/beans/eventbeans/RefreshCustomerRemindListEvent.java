/*
 * Has no fields; receivers can tell it apart only by its class.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

public class RefreshCustomerRemindListEvent extends PartnerEvent {

}
