package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * Because indexId defaults to null, a three-argument call requests the incremental list.
 */
data class ClueDetailPageReq(
        var openId: String,//微信用户id
        var pageNum: Int,// 页数 例如 1
        var pageSize: Int,//分页大小 例如 5
        var indexId: String? = null //查询列表 带上该值查询的就是这个房源对应的留资信息   不带上  查询列表就是差量的changeStatus为1的
) : Serializable
