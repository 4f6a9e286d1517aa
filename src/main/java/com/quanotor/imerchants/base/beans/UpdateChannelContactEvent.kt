/*
 * A PartnerEvent carrying one non-null ChannelContactListBean in listBean.
 */
package com.quanotor.imerchants.base.beans

data class UpdateChannelContactEvent(
        var listBean: ChannelContactListBean
):PartnerEvent()
