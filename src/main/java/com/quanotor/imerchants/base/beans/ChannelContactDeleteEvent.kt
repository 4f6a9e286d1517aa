/*
 * Partner event carrying the contact list entry to delete, which may be null.
 */
package com.quanotor.imerchants.base.beans

data class ChannelContactDeleteEvent(var channelContactListBean: ChannelContactListBean?) : PartnerEvent()
