/*
 * Routes the star, comment, reply, delete and customer clicks of the detail list to the activity.
 * Comment and reply share the activity's popView: each open sets a hint, restores any draft from
 * activity.map and installs a new submit listener, so only the most recently opened target gets
 * the submission. Drafts are saved on dismiss under "pl" plus the dynamic id for comments and
 * under the bare comment id for replies. For example, dynamic 7 uses "pl7" and comment 7 uses "7",
 * so the two never collide.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.widgets.PartnerCommentDialog
import com.quanotor.imerchants.base.widgets.PartnerCommentView
import com.quanotor.imerchants.modules.applications.saledynamic.DynamicListAdapter
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity

class DynamicDetailActivitySetListenersClosure(val activity: DynamicDetailActivity) : DynamicListAdapter.OnCommentStarClickListener {
    /**
     * 点赞
     */
    override fun onStar(position: Int) {
        val started = activity.mData[position].started
        // A started value of 0 sends a star request; any other value cancels the star.
        if (started == 0) {
            activity.dynamicStar()
        } else {
            activity.dynamicStarCancel()
        }
    }

    /**
     * 评论
     */
    override fun onComment(position: Int) {
        activity.popView.setHint("评论")
        if (activity.map.containsKey("pl" + activity.mData[position].id)) {
            activity.popView.setText(activity.map["pl" + activity.mData[position].id] ?: "")
        } else {
            activity.popView.setText("")
        }
        activity.popView.setOnSubmitListener(object : PartnerCommentView.OnSubmitListener, PartnerCommentDialog.OnSubmitListener {
            override fun onSubmit(comment: String?) {
                // Empty or null text shows a toast and returns without calling doComment.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入评论内容")
                    return
                }

                activity.doComment(comment)
            }

            override fun onDismiss() {
                // Whatever is in the edit box when the popup closes becomes the draft for this
                // dynamic, even after a send.
                activity.map["pl" + activity.mData[position].id] = activity.popView.edit.text.toString()
            }
        })
        activity.popView.show(activity.supportFragmentManager, "onComment")
    }

    /**
     * 回复
     */
    override fun replyComment(position: Int, item: DynamicCommentBean) {
        val userNameInfo = item.userOfficeName
        // Only the text before the first dash is used: "A-B" gives "A", text without a dash is
        // used whole, and a null userOfficeName gives an empty name.
        val name = userNameInfo?.split("-")?.get(0)
        activity.popView.setHint("回复 " + name.orEmpty())
        if (activity.map.containsKey(item.id.toString())) {
            activity.popView.setText(activity.map[item.id.toString()] ?: "")
        } else {
            activity.popView.setText("")
        }

        activity.popView.setOnSubmitListener(object : PartnerCommentView.OnSubmitListener, PartnerCommentDialog.OnSubmitListener {
            override fun onSubmit(comment: String?) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入回复内容")
                    return
                }
                activity.commentReply(item, comment)
            }

            override fun onDismiss() {
                // The reply draft is keyed by the comment's id, so each comment keeps its own
                // unsent reply.
                activity.map[item.id.toString()] = activity.popView.edit.text.toString()
            }
        })
        activity.popView.show(activity.supportFragmentManager, "replyComment")
    }

    /**
     * 删除评论
     */
    override fun deleteComment(position: Int, item: DynamicCommentBean) {
        activity.commentDelete(item)
    }

    /**
     * 客户点击查看详情
     */
    override fun goCustomerDetail(position: Int) {
        val bundle = Bundle()
        // The customer id is passed as a string under the params1 key.
        bundle.putString("params1", activity.mData[position].customerId.toString())
        activity.go(CustomerDetailActivity::class.java, bundle)
    }
}
