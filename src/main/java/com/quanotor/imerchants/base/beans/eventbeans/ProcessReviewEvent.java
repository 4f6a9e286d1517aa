package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * 待审核item点击的eventBus
 */
public class ProcessReviewEvent extends PartnerEvent {
}
