/*
 * Serializable star record linked to its entry by saleDynamicId; starUserId is a String, unlike
 * the Long ids.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class DynamicStarBean constructor(
    var id: Long? = 0,
    var saleDynamicId: Long? = 0,
    var createDate: String? = null,
    var userName: String? = null,
    var starUserId: String? = null,
) : Serializable
