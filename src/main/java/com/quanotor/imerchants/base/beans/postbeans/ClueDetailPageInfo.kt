/*
 * Serializable page of clue items with page number, size, total and page count; the list may be
 * null.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class ClueDetailPageInfo(
        var pageNum:Int,//页数
        var pageSize:Int,//条数
        var total:Int,//总数
        var pages:Int,//总页数
        var list:ArrayList<ClueItem>?//列表
) : Serializable
