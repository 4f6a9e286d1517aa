package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * 合同下的具体房屋信息
 */
data class ContractHouseBean(
    var buildingName: String? = "",//楼栋名称
    var floorName: String? = "",//楼层名称
    var houseName: String? = ""//房屋名称
) : Serializable
