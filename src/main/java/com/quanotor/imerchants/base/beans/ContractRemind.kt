/*
 * Serializable holder for a nullable list of contract reminders, null by default.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class ContractRemind(
    var contractList: List<ContractRemindListBean>? = null
) : Serializable {
}
