/*
 * Called with a Boolean that it ignores; it toasts the response bean's msg and closes the comment
 * dialog of the activity held by the parent closure.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.partner.httplibrary.Bean

internal class DynamicDetailActivityDoCommentOnResponsesClosure(private val bean: Bean<*>, private val closure: DynamicDetailActivityDoCommentClosure) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        ToastUtil.showShort(bean.msg)
        closure.activity.popView.popViewDismiss()
    }
}
