/*
 * One contract reminder: tenant, expiry date, area, amount, project and houses.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so callers must null-check.
 */
data class ContractRemindListBean(
    var userName: String? = null, //租客企业名称
    var remindBeforeDay: Int? = null, // 到期前x天提醒
    var contractTime: String? = null, // 到期时间
    var leaseArea: String? = null, // 租赁面积
    var rentTotal: String? = null, // 合同金额
    var projectName: String? = null, // 项目名称
    var houseList: List<ContractHouseBean>? = null //房屋信息
) : Serializable {
}
