/*
 * Serializable channel contact row with ids and details. select defaults to false and every other
 * field defaults to null.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class ChannelContactListBean(
	var channelNameId: Long? = null,
	var channelSourceId: Long? = null,
	var company: String? = null,
	var companyAddress: String? = null,
	var id: Long? = null,
	var name: String? = null,
	var phone: String? = null,
	var select: Boolean? = false
) : Serializable
