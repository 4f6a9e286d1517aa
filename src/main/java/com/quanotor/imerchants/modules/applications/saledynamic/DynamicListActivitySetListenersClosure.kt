/*
 * Routes taps from the dynamic list adapter to DynamicListActivity for starring, commenting,
 * replying, deleting and opening a customer. Comments and replies share the activity's single
 * popView. Each time it opens, it sets its hint, restores any cached draft from activity.map and
 * installs a fresh submit listener bound to that position or comment, so a later open replaces the
 * earlier target. Drafts are keyed by "pl" plus the dynamic id for comments and by the comment id
 * for replies. They are saved from the edit text whenever the popup is dismissed.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.widgets.PartnerCommentDialog
import com.quanotor.imerchants.base.widgets.PartnerCommentView
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity

class DynamicListActivitySetListenersClosure(private val activity: DynamicListActivity) : DynamicListAdapter.OnCommentStarClickListener {
    override fun onStar(position: Int) {
        if (position < activity.mData.size) {
            activity.mData[position].apply {
                // A started value of 0 leads to dynamicStar, and any other value, such as 1, leads
                // to dynamicStarCancel.
                if (started == 0) {
                    activity.dynamicStar(position, this)
                } else {
                    activity.dynamicStarCancel(position, this)
                }
            }
        }
    }

    override fun onComment(position: Int) {
        activity.popView.setHint("评论")
        val hashKey = "pl" + activity.mData[position].id
        // 再次评论判断是否有缓存内容
        if (activity.map.containsKey(hashKey)) {
            val comment = activity.map[hashKey] ?: ""
            activity.popView.setText(comment)
        } else {
            activity.popView.setText("")
        }
        activity.popView.setOnSubmitListener(object : PartnerCommentView.OnSubmitListener, PartnerCommentDialog.OnSubmitListener {
            override fun onSubmit(comment: String?) {
                // TextUtils.isEmpty treats both null and "" as empty, so neither reaches
                // doComment.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入评论内容")
                    return
                }
                activity.doComment(position, comment)
            }

            override fun onDismiss() {
                //弹窗消失时缓存评论文字
                val hashKey1 = "pl" + activity.mData[position].id
                activity.map[hashKey1] = activity.popView.getEdit().text.toString()
            }
        })
        activity.popView.show(activity.supportFragmentManager, "onComment")
    }

    override fun replyComment(position: Int, item: DynamicCommentBean) {
        // Keeps the part before the first "-", so "A-B" gives "A", and a null name leaves the hint
        // as just the prefix.
        val commentName = item.userOfficeName?.split("-")?.get(0)
        activity.popView.setHint("回复 ${commentName ?: ""}")
        // Reply drafts use the bare comment id, which keeps them separate from the "pl"-prefixed
        // keys of top-level comments.
        val hashKey = item.id.toString()
        if (activity.map.containsKey(hashKey)) {
            val comment = activity.map[hashKey] ?: ""
            activity.popView.setText(comment)
        } else {
            activity.popView.setText("")
        }
        activity.popView.setOnSubmitListener(object : PartnerCommentView.OnSubmitListener, PartnerCommentDialog.OnSubmitListener {
            override fun onSubmit(comment: String?) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入回复内容")
                    return
                }
                activity.commentReply(position, item, comment)
            }

            override fun onDismiss() {
                //弹窗消失时缓存评论文字
                val hashKey1 = item.id.toString()
                activity.map[hashKey1] = activity.popView.getEdit().text.toString()
            }
        })
        activity.popView.show(activity.supportFragmentManager, "replyComment")
    }

    override fun deleteComment(position: Int, item: DynamicCommentBean) {
        if (position < activity.mData.size) {
            activity.commentDelete(position, item)
        }
    }

    override fun goCustomerDetail(position: Int) {
        val bundle = Bundle()
        // The customer id travels to the detail screen as a string under "params1".
        val id = activity.mData[position].customerId.toString()
        bundle.putString("params1", id)
        activity.go(CustomerDetailActivity::class.java, bundle)
    }
}
