/*
 * Wraps a single nullable id in a Serializable data class.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class PostRemindDetail(
        var id:Long?
):Serializable
