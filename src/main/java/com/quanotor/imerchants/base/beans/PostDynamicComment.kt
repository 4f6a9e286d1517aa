package com.quanotor.imerchants.base.beans

/**
 * 商动评论实体类
 */
data class PostDynamicComment(
        var saleDynamicId: Long? = null,
        var parentCommentId:Long?=null,
        var toUserId:Long?=null,
        var content: String? = null
)
