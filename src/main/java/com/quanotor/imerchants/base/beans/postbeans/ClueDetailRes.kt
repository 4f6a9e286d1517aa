/*
 * Carries one clue's detail; being Serializable, an instance can be written and restored whole
 * through Java serialization.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

/**
 * No field has a default, so all eight are passed to the constructor; only readCount cannot be
 * null.
 */
data class ClueDetailRes(
        var id: String?,              //线索id

        var openId: String?,        //微信小程序openId

        var phone: String?,          //手机号

        var avatarUrl: String?,      //微信头像地址

        var nickName: String?,          //微信昵称

        var readCount: Int,          //阅读次数

        var code: String?,                  //标签类型
        var labels: ArrayList<String>?      //标签

) : Serializable
