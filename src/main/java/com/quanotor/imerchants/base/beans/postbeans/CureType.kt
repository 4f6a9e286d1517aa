/*
 * Gives each counted action a fixed Int code, from BROWSE 1 to ADD_WX 5.
 */
package com.quanotor.imerchants.base.beans.postbeans

enum class CureType(val value: Int) {
    // 1、浏览次数，2、转发次数，3、拨打电话次数 4，保存电话次数 5，加微信次数
    BROWSE(1), SHARE(2), CALL(3), SAVE_PHONE(4), ADD_WX(5)
}
