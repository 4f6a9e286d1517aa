package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * eventbus 刷新房源页面
 */

public class RefreshResourceEvent extends PartnerEvent {
}
