/*
 * Holds one clue row; unlike ClueDetailRes it is not Serializable.
 */
package com.quanotor.imerchants.base.beans.postbeans

/**
 * id, type, targetType and createDate must be given non-null, while frequency and every house and
 * project field may be null.
 */
data class ClueItem(
        var id: String,               //线索ID

        var type: Int,                //线索类型

        var targetType: Int,          //线索目标类型

        var createDate: String,       // 线索创建时间

        var frequency: String?,          // 阅读/访问次数

        var houseId: String?,            //房源ID

        var houseName: String?,           //房源名称

        var projectId: String?,           //项目ID，房源对应的项目

        var projectName: String?,         //项目名称

        var houseType: Int?       // 项目类型
)
