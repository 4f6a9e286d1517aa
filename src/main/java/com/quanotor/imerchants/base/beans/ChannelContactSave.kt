/*
 * Serializable holder for a single nullable id, null by default.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class ChannelContactSave(
	var id: Long? = null
) : Serializable
