/*
 * Wraps a response bean as a Boolean callback that disregards its argument and shows the bean's
 * message as a toast.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import com.quanotor.kotlinextlibrary.shortToast
import com.quanotor.partner.httplibrary.Bean

internal class VisitorDetailActivityGetProjectOnResponsesClosure(private val bean: Bean<*>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        bean.msg.shortToast()
    }
}
