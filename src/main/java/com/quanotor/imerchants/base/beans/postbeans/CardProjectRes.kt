package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * Only location and address may be null; name and coverImageUrl must always be given.
 */
data class CardProjectRes(
        var name: String,//项目名称
        var location:String?,//城市 区域
        var address:String?,//详细地址
        var coverImageUrl: String //项目封面图

) : Serializable
