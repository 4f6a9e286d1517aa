package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * 房源卡片入参
 * @param[id] 房源ID/项目ID/楼盘表ID
 * @param[title] 房源名称/项目名称/楼盘表名称
 * @param[type] 房源类型
 *
 * */
data class HouseCardTypeBean(
        var id: Long? = null,
        var title: String? = null,
        var type: Int? = 0
) : Serializable
