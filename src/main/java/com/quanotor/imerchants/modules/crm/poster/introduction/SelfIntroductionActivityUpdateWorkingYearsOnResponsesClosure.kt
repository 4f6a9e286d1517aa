/*
 * Callback taking a Boolean it ignores, which shows a short failure toast with the captured bean's
 * msg appended.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import com.blankj.utilcode.util.ToastUtils
import com.quanotor.partner.httplibrary.Bean

class SelfIntroductionActivityUpdateWorkingYearsOnResponsesClosure(private val bean: Bean<*>) : (Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        ToastUtils.showShort("修改失败，请重试" + bean.msg)
    }

}
