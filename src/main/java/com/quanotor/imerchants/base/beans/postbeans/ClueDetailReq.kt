/*
 * Serializable request naming a clue by optional id, plus a required openId.
 */
package com.quanotor.imerchants.base.beans.postbeans

import java.io.Serializable

data class ClueDetailReq(
        var id: String?,//id    例如60
        var openId: String//微信用户id
) : Serializable
