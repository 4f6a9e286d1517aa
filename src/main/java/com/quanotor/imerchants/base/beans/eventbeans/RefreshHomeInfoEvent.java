/*
 * Has no fields, so the event's class alone carries the message.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

public class RefreshHomeInfoEvent extends PartnerEvent {
}
