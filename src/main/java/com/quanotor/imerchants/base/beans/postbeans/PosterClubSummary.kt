package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

//累计访客与今日访客人数
data class PosterClubSummary(var cumulativeVisitors: Int? = 0,var todayVisitors: Int? = 0): Serializable
