package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;

/**
 * eventbus 刷新房源列表
 */

public class RefreshResourceListEvent extends PartnerEvent {
}
