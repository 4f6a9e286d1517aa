/*
 * Handles the server's reply after a comment is sent on one dynamic in DynamicListActivity's list.
 * On success it replaces that item's comment list with the returned one, shows a toast and
 * refreshes the row. It may also store the comment text in the activity's map under "pl" plus the
 * item id, then dismisses the popup. The success flag is wrapped in NotDoElse or DoElse and passed
 * to elseLet with a DynamicListActivityDoCommentOnResponsesClosure. Network failures only log the
 * message and show a toast.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger
import retrofit2.Response

class DynamicListActivityDoCommentClosure(internal val activity: DynamicListActivity,
                        private val position: Int,
                        private val comment: String?) : SimpleCallback<ArrayList<DynamicCommentBean>>() {
    override fun onResponses(response: Response<Bean<ArrayList<DynamicCommentBean>>>?) {
        activity.hideInitLoading()
        response?.body()?.apply {
            val result: Else = if (isSuccess) {
                // The list is cleared and then refilled, so the row ends with exactly the returned
                // list: 3 shown and 4 returned gives 4, and null data leaves it empty.
                activity.mData[position].apply {
                    commentList?.clear()
                    data?.let { commentList?.addAll(it) }
                }
                ToastUtils.showShort("发送成功")
                activity.mAdapter.notifyItemChanged(position)
                val hashKey = "pl" + activity.mData[position].id
                // The map is only written when no entry exists for this key, so an earlier cached
                // draft under the key is kept.
                if (activity.map[hashKey] == null) {
                    activity.map[hashKey] = comment ?: ""
                }
                activity.popView.popViewDismiss()
                NotDoElse(isSuccess)
            } else {
                DoElse(isSuccess)
            }
            result.elseLet(DynamicListActivityDoCommentOnResponsesClosure(this, this@DynamicListActivityDoCommentClosure))
        }
    }

    override fun onFailures(exception: ApiException?) {
        activity.hideInitLoading()
        PartnerLogger.d(exception?.displayMessage)
        ToastUtil.showShort("评论失败，请重试")
    }
}
