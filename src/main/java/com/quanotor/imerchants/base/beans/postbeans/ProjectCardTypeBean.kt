/*
 * Serializable value with a nullable id and name; type defaults to 0 rather than null.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class ProjectCardTypeBean(
    var id: Long? = null,
    var name: String? = null,
    var type: Int? = 0,
): Serializable
