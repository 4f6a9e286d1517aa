package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * 商动列表请求实体类
 */
data class PostDynamicListBean(
        var pageNum:Int?=0,
        var pageSize:Int?=20
):Serializable
