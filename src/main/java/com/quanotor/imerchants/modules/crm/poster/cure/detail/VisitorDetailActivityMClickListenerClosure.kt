/*
 * Routes clicks on the visitor detail page by view id. Back finishes the activity, either phone
 * icon copies the visitor's phone, and either WeChat icon copies the nickname. Each copy is
 * followed by a toast.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.view.View
import com.quanotor.imerchants.R
import com.quanotor.kotlinextlibrary.shortToast

/**
 * 返回；点击电话、微信图标复制访客的手机号、微信昵称
 */
class VisitorDetailActivityMClickListenerClosure(private val activity: VisitorDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> activity.finish()
            R.id.iv_phone, R.id.iv_phone_bar -> {
                activity.copyText(activity.mRes?.phone)
                "手机号已复制".shortToast()
            }
            R.id.iv_wx, R.id.iv_wx_bar -> {
                activity.copyText(activity.mRes?.nickName)
                "微信昵称已复制".shortToast()
            }
        }
    }
}
