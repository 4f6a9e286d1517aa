/*
 * Holds the values for saving a channel contact: channel and source ids, company details, name and
 * phone.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class PostChannelContactSave(
        /** 渠道id	*/
        var channelNameId:Long?,
        /** 渠道来源id	*/
        var channelSourceId:Long?,
        /** 所属公司*/
        var company:String? = null,
        /** 所属公司地址	*/
        var companyAddress:String? = null,
        var name:String?,
        var phone:String?
): Serializable
