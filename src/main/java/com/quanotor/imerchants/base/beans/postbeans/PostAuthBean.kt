/*
 * Wraps a single non-null phone string in a Serializable data class.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PostAuthBean(var phone:String) : Serializable
