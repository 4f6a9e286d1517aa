/*
 * Serializable page of DynamicListBean entries; by default it describes page 1 of size 20, with
 * zero totals and a null list.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class DynamicListBeanRes constructor(
    var pageNum : Int? = 1,
    var pageSize: Int? = 20,
    var total: Int? = 0,
    var pages: Int? = 0,
    var list: java.util.ArrayList<DynamicListBean>? = null,
) : Serializable
