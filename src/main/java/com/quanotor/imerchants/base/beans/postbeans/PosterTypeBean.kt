/*
 * Serializable poster type entry where posterType and posterName default to null, but type
 * defaults to 0.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PosterTypeBean(var posterType:Int? = null,var posterName:String?=null,var type:Int?=0):Serializable
