/*
 * Update values for a contact chosen by id; company fields default to null when omitted.
 */
package com.quanotor.imerchants.base.beans

data class PostChannelContactUpdate(
        /** 所属公司*/
        var company:String? = null,
        /** 所属公司地址	*/
        var companyAddress:String? = null,
        var id:Long?,
        var name:String?,
        var phone:String?
)
