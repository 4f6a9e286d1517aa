package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

//新访客
data class PosterClubTip(var openId: String? = null,var avatarUrl: String? = null,var nickName: String? = null,var content: String? = null,var projectName: String? = null, var id: String? = null	 ):Serializable
