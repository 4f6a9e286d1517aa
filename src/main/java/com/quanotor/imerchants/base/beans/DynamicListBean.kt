/*
 * Serializable data holder for one dynamic entry, with its publisher, customer and deletion fields
 * and nested DynamicStarBean and DynamicCommentBean lists; DynamicListBeanRes carries these in
 * pages.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * Every property is nullable and has a default, so a no-argument instance has zero numbers, null
 * strings and a null starList, but an empty commentList.
 */
data class DynamicListBean constructor(
    var id: Long? = 0,
    var type: Int? = 0,
    var followId: Long? = 0,// type:0  回访id
    var platformUserId: Long? = 0,
    var customerId: Long? = 0,
    var publishDate: String? = null,
    var userOfficeName: String? = null,
    var content: String? = null,
    var customerName: String? = null,
    var customerNeeds: String? = null,
    var platformInvestment: String? = null,
    var avatarUrl: String? = null,
    var started:Int? = 0,// 非0为已打star
    var starList: java.util.ArrayList<DynamicStarBean>? = null,
    var commentList: java.util.ArrayList<DynamicCommentBean>?=java.util.ArrayList<DynamicCommentBean>(),
    var delFlag:Int? = 0,//删除逻辑// 零未删
    var deletedType:Int? = 0,//删除类型  0未删  1本周未删除  2半年前
) : Serializable
