/*
 * Serializable bean whose single nullable showFlag defaults to zero.
 */
package com.quanotor.imerchants.base.beans

import java.io.Serializable

data class DynamicFlag(
    var showFlag: Int? = 0  

) :Serializable
