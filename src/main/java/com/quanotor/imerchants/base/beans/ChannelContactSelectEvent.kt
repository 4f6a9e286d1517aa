/*
 * Event that carries a nullable list of selected channel contacts.
 */
package com.quanotor.imerchants.base.beans

data class ChannelContactSelectEvent(
    var list: List<ChannelContactListBean>?
) : PartnerEvent()
