package com.quanotor.imerchants.base.beans

/**
 * 商动评论删除实体类
 */
data class PostDynamicCommentDelete(
        var id: Long?,
        var saleDynamicId: Long?
)
