/*
 * Serializable wrapper pairing one clue page with the optional indexId it was requested for.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class ClueDetailPageRes(
    var pageInfo:ClueDetailPageInfo,//分页response
    var indexId:String?//此次分页请求的租客indexId
) : Serializable
