/*
 * Shows the message of the Bean from a star request as a toast. invoke ignores its Boolean
 * argument.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.partner.httplibrary.Bean

/**
 * 点赞返回结果
 */
class DynamicDetailActivityDynamicStarOnResponsesClosure(private val bean: Bean<*>) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        ToastUtil.showShort(bean.msg)
    }
}
