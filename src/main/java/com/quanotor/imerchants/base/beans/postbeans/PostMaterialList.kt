/*
 * Bundles an Int posterType with Int pageNum and pageSize; no field has a default.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PostMaterialList(
        var posterType:Int,
        var pageNum:Int,
        var pageSize:Int
) : Serializable
