/*
 * Serializable holder pairing a card project id with a page number and page size, all three
 * required.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PostProjectPoster(var cardProjectId:Long,var pageNum:Int,var pageSize:Int) :Serializable
