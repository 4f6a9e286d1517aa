/*
 * Serializable page of PosterBean items with paging counts, every field nullable and defaulting to
 * null.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable
import java.util.ArrayList

data class PosterListBean(var pageNum:Int?=null,var pageSize:Int?=null,var total:Int?=null,var pages:Int?=null,var list:ArrayList<PosterBean>?=null):Serializable
