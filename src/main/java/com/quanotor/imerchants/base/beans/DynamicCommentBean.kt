package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * id and saleDynamicId default to 0, not null, while the other fields default to null.
 */
data class DynamicCommentBean(
    var id: Long? = 0,//评论ID
    var saleDynamicId: Long? = 0,//动态id
    var type: Int? = null,//评论类型:1评论2回复
    var content: String? = null,//评论内容
    var createDate: String? = null,//创建时间
    var userId: Long? = null,//评论人用户
    var toUserId: Long? = null,//被评论人id 
    var userOfficeName: String? = null,//评论人名称
    var toUserOfficeName: String? = null,//被评论人名称 
    var avatarUrl: String? = null,//头像
) : Serializable
