/*
 * Pairs a posterType code with a Long posterId; neither field may be null.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class PostAddShareCount(
        var posterType: Int,
        var posterId: Long
) : Serializable
