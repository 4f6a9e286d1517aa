/*
 * Serializable poster record where only id is required and every other field defaults to null.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PosterBean(var id: Long, var posterName: String?=null, var posterUrl: String?=null, var shareCount: Long?=null,var cardHouseId: Long?=null,var cardProjectId: Long?=null):Serializable
