/*
 * Bundles a Long cardHouseId with Int pageNum and pageSize; no field is nullable.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PostHousePoster(
        var cardHouseId:Long,
        var pageNum:Int,
        var pageSize:Int
) : Serializable
