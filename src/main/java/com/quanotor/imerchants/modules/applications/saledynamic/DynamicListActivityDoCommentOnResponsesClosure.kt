/*
 * A (Boolean) -> Unit function object that ignores the Boolean it receives, toasts the message
 * held in thisApply and dismisses the comment dialog of the activity reached through closure.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.partner.httplibrary.Bean

class DynamicListActivityDoCommentOnResponsesClosure(val thisApply: Bean<ArrayList<DynamicCommentBean>>, val closure: DynamicListActivityDoCommentClosure) : (Boolean) -> Unit {
    override fun invoke(isTrue: Boolean) {
        ToastUtil.showShort(thisApply.msg)
        closure.activity.popView.popViewDismiss()
    }
}
