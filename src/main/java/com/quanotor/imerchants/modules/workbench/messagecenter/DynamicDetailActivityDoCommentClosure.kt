/*
 * Handles the server's reply to a new comment on the dynamic detail screen. On success it replaces
 * the comments of the dynamic at mData[0] with the returned list, refreshes the adapter, records
 * the sent text in the draft map and dismisses the shared popup. It then passes the Bean and this
 * callback to DynamicDetailActivityDoCommentOnResponsesClosure through elseLet. On a network
 * failure it hides the loading view, logs the message and shows a retry toast.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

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

class DynamicDetailActivityDoCommentClosure(internal val activity: DynamicDetailActivity, private val comment: String?) : SimpleCallback<java.util.ArrayList<DynamicCommentBean>>() {
    override fun onResponses(response: Response<Bean<java.util.ArrayList<DynamicCommentBean>>>?) {
        activity.hideInitLoading()
        if (null != response) {
            val bean = response.body()
            if (null != bean) {
                val success = bean.isSuccess
                val result: Else = if (success) {
                    // Relies on the detail already being at index 0 of mData. Clearing first means
                    // the server list replaces the old comments instead of being appended to them.
                    val dynamicDetailBean = activity.mData[0]
                    dynamicDetailBean.commentList?.clear()
                    val list = bean.data
                    if (null != list) {
                        val commentList = dynamicDetailBean.commentList
                        // If the dynamic has no comment list, the returned comments are dropped
                        // and no list is created.
                        if (commentList != null) {
                            commentList.addAll(list)
                        }
                    }
                    ToastUtils.showShort("发送成功")
                    activity.mAdapter.notifyDataSetChanged()
                    // getOrPut writes only when the key is absent, so for dynamic id 42 an
                    // existing entry under "pl42" is kept unchanged.
                    activity.map.getOrPut("pl" + activity.mData[0].id) { comment.orEmpty() }
                    activity.popView.popViewDismiss()
                    NotDoElse(success)
                } else {
                    DoElse(success)
                }
                result.elseLet(DynamicDetailActivityDoCommentOnResponsesClosure(bean, this))
            }
        }
    }

    override fun onFailures(exception: ApiException?) {
        activity.hideInitLoading()
        PartnerLogger.d(exception?.displayMessage)
        ToastUtil.showShort("评论失败，请重试")
    }
}
