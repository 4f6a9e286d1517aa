package com.quanotor.imerchants.base.beans

import java.io.Serializable

/**
 * 商动点赞实体类
 */
data class PostDynamicStar(
        var saleDynamicId: Long
):Serializable
