package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * Every argument must be passed; the text fields accept null but have no defaults, and the Int
 * codes are always set.
 */
data class CardHouseRes(
        var status: Int,//房源状态 1正常 2下架 3无效
        var houseType: Int,//房源类型 2出租 1出售
        var houseTypeStr: String?,//"出租"
        var rentType: Int,//租赁类型 1整租 2合租
        var houseAreaText: String?,//租住面积带单位 如110m²
        var priceText: String?,//10元/m²•天 或者 345万
        var location: String?,//城市 区域
        var address: String?,//详细地址
        var houseUrl: String?,//房源链接地址
        var title: String?//房源标题
) : Serializable
