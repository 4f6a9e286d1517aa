/*
 * Partner event that carries one ChannelContactListBean for an add action.
 */
package com.quanotor.imerchants.base.beans

data class AddChannelContactEvent(
        var listBean: ChannelContactListBean
) : PartnerEvent()
