/*
 * Groups profile and card text fields, plus a list of labels, into one serializable value object.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * Every property defaults to null, so an empty instance can be built and filled in later.
 */
data class PosterUserIntroduce(
    var id: String? = null,
    var userId: String? = null,
    var avatarUrl: String? = null,
    var shareUrl: String? = null,
    var userName: String? = null,
    var enterpriseName: String? = null,
    var roleName: String? = null,
    var phone: String? = null,
    var workingYears: String? = null,
    var weChatNumber: String? = null,
    var introduction: String? = null,
    var cardBackgroundUrl: String? = null,
    var labels: ArrayList<String>? = null,
):Serializable
