/*
 * Callback taking a Boolean that shows the message carried by the Bean response as a short toast.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.blankj.utilcode.util.ToastUtils
import com.quanotor.partner.httplibrary.Bean

internal class DynamicListActivityDynamicStarOnResponsesClosure(private val bean: Bean<*>) :(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        ToastUtils.showShort(bean.msg)
    }
}
