/*
 * Serializable holder of one required channelNameId, which has no default value.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class PostChannelContactList constructor(
    var channelNameId: Long,
) : Serializable
