package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * 新建渠道——项目联系人
 */
data class ChannelContactBean(
        var company: String? = null,
        var companyAddress: String? = null,
        var name: String? = null,
        var phone: String? = null
) : Serializable
