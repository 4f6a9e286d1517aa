/*
 * Shows one sales dynamic in a single-row list and lets the user star or unstar it, comment on it,
 * reply to comments and delete them. The intent bundle supplies the dynamic id, a notification id
 * and a read flag, and initData starts loading the detail, whose result goes to a separate closure
 * class. The star, reply and delete calls share one pattern: show the loading view, send a
 * request, then hide loading in either callback. On success they overwrite the star or comment
 * list of mData[0] with the list the server returns and refresh the adapter. Network failures log
 * the exception and show a retry toast, while an unsuccessful body's flag goes through NotDoElse
 * or DoElse and then elseLet.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.beans.DynamicListBean
import com.quanotor.imerchants.base.beans.DynamicStarBean
import com.quanotor.imerchants.base.beans.PostDynamicComment
import com.quanotor.imerchants.base.beans.PostDynamicCommentDelete
import com.quanotor.imerchants.base.beans.PostDynamicStar
import com.quanotor.imerchants.base.beans.eventbeans.UpdateReadFlagEvent
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateReadFlag
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.base.widgets.PartnerCommentDialog
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager
import com.quanotor.imerchants.modules.applications.saledynamic.DynamicListAdapter
import com.quanotor.imerchants.modules.workbench.WorkBenchPostServiceManager
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import kotlinx.android.synthetic.main.activity_dynamic_detail.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class DynamicDetailActivity : BaseActivity() {

    internal lateinit var mAdapter: DynamicListAdapter
    internal lateinit var popView: PartnerCommentDialog
    /**
     * Every star and comment handler reads and writes index 0, so they need the detail to be
     * loaded first; on an empty list they throw IndexOutOfBoundsException.
     */
    internal var mData: ArrayList<DynamicListBean> = arrayListOf()
    /**
     * initParams sets this to null when the bundle is null, and to 0 when "params1" is missing.
     */
    private var dynamicId: Long? = 0
    internal var notificationId: Long? = 0
    /**
     * initParams replaces -1 with the bundle value, with 1 when "params3" is missing, or with null
     * when there is no bundle.
     */
    internal var readFlag: Int? = -1
    /**
     * Comment texts saved after a successful reply; only commentReply writes to this map.
     */
    val map: MutableMap<String, String> = mutableMapOf()

    override fun bindLayoutId(): Int {
        return R.layout.activity_dynamic_detail
    }

    override fun bindTitleBarType(): Int {
        // Sets the bar title as a side effect before it returns the bar type.
        setTitle("动态详情")
        return TITLE_BAR
    }

    override fun initParams(bundle: Bundle?) {
        dynamicId = bundle?.getLong("params1")
        notificationId = bundle?.getLong("params2")
        readFlag = bundle?.getInt("params3", 1)
    }

    override fun initViews(view: View?) {
        rcy_dynamic_detail.layoutManager = LinearLayoutManager(this)
        // The adapter gets mData itself, and the handlers below edit mData[0] and then call
        // notifyDataSetChanged.
        mAdapter = DynamicListAdapter(mData)
        rcy_dynamic_detail.adapter = mAdapter
        // One dialog instance is reused: replies close it, and so does onPause.
        popView = PartnerCommentDialog(this)
    }

    override fun initData() {
        getDynamicDetail()
    }

    fun getDynamicDetail() {
        // Loading is not hidden here; DynamicDetailActivityGetDynamicDetailClosure gets the
        // response along with this activity.
        showInitLoading()
        WorkBenchPostServiceManager.getDynamicDetail(dynamicId.toString(),
                DynamicDetailActivityGetDynamicDetailClosure(this))

    }

    fun updateReadFlag() {
        // Skipped when no notification id was given; the ?: 0 below only satisfies the non-null
        // Long parameter.
        if (null != notificationId) {
            WorkBenchPostServiceManager.updateReadFlag(PostUpdateReadFlag(notificationId ?: 0),
                    object :
                            SimpleCallback<EmptyData>() {
                        override fun onFailures(e: ApiException?) {
                            PartnerLogger.d(e?.displayMessage)
                        }

                        override fun onResponses(response: Response<Bean<EmptyData>>?) {
                            response?.body()?.apply {
                                val success = this.isSuccess
                                if (success) {
                                    // The notification id is posted on the default EventBus only
                                    // for a successful body; a null body or a failed result posts
                                    // nothing.
                                    EventBus.getDefault()
                                            .post(UpdateReadFlagEvent(notificationId ?: 0))
                                    NotDoElse(success)
                                } else {
                                    DoElse(success)
                                }
                            }
                        }

                    })
        }
    }

    override fun setListeners() {
        // Star and comment clicks in the adapter go to a closure object that holds this activity.
        mAdapter.setOnCommentStarClickListener(DynamicDetailActivitySetListenersClosure(this))
    }

    fun dynamicStarCancel() {
        showInitLoading()
        // Unstars dynamicId (0 if it is null); a successful reply carries the updated star list.
        ApplicationPostServiceManager.dynamicStarCancel(PostDynamicStar(dynamicId ?: 0),
                object : SimpleCallback<ArrayList<DynamicStarBean>>() {
                    override fun onFailures(e: ApiException?) {
                        hideInitLoading()
                        PartnerLogger.d(e?.displayMessage)
                        ToastUtil.showShort("取消点赞失败，请重试")
                    }

                    override fun onResponses(response: Response<Bean<ArrayList<DynamicStarBean>>>?) {
                        hideInitLoading()
                        response?.body()?.apply {
                            val success = this.isSuccess
                            val e: Else
                            if (success) {
                                // Makes sure a list exists, then replaces its contents with the
                                // returned stars; if data is null the list is left empty.
                                if (mData[0].starList == null) {
                                    mData[0].starList = arrayListOf()
                                } else {
                                    mData[0].starList?.clear()
                                }
                                data?.apply { mData[0].starList?.addAll(this)!! }
                                // started matches the request just made: 0 after a cancel, 1 after
                                // dynamicStar.
                                mData[0].started = 0
                                mAdapter.notifyDataSetChanged()
                                e = NotDoElse(success)
                            } else {
                                e = DoElse(success)
                            }
                            // The handler for the unsuccessful case is a closure object built from
                            // this response Bean.
                            e.elseLet(DynamicDetailActivityDynamicStarCancelOnResponsesClosure(this))
                        }
                    }

                })
    }

    fun dynamicStar() {
        showInitLoading()
        // Same flow as dynamicStarCancel, except that success sets started to 1 and the failure
        // toast text differs.
        ApplicationPostServiceManager.dynamicStar(PostDynamicStar(dynamicId ?: 0),
                object : SimpleCallback<ArrayList<DynamicStarBean>>() {
                    override fun onFailures(e: ApiException?) {
                        hideInitLoading()
                        PartnerLogger.d(e?.displayMessage)
                        ToastUtil.showShort("点赞失败，请重试")
                    }

                    override fun onResponses(response: Response<Bean<ArrayList<DynamicStarBean>>>?) {
                        hideInitLoading()
                        response?.body()?.apply {
                            val success = this.isSuccess
                            val e: Else
                            if (success) {
                                if (mData[0].starList == null) {
                                    mData[0].starList = arrayListOf()
                                } else {
                                    mData[0].starList?.clear()
                                }
                                data?.apply { mData[0].starList?.addAll(this)!! }
                                mData[0].started = 1
                                mAdapter.notifyDataSetChanged()
                                e = NotDoElse(success)
                            } else {
                                e = DoElse(success)
                            }
                            e.elseLet(DynamicDetailActivityDynamicStarOnResponsesClosure(this))
                        }
                    }

                })
    }

    fun doComment(comment: String?) {
        showInitLoading()
        // The request carries only the text and the id of mData[0]; DoComment closure handles the
        // response and also receives the text.
        var postComment = PostDynamicComment()
        postComment?.content = comment
        postComment?.saleDynamicId = mData[0]?.id

        ApplicationPostServiceManager.doComment(postComment, DynamicDetailActivityDoCommentClosure(this, comment))
    }

    fun commentReply(item: DynamicCommentBean, comment: String?) {
        showInitLoading()
        var postComment = PostDynamicComment()
        postComment?.content = comment
        postComment?.saleDynamicId = mData[0]?.id

        // The request is built from the dynamic id, the replied comment's id, that comment
        // author's userId and the text.
        ApplicationPostServiceManager.doComment(PostDynamicComment(mData[0]?.id,
                item?.id,
                item?.userId,
                comment),
                object : SimpleCallback<ArrayList<DynamicCommentBean>>() {
                    override fun onFailures(e: ApiException?) {
                        hideInitLoading()
                        PartnerLogger.d(e?.displayMessage)
                        ToastUtil.showShort("回复失败，请重试")
                    }

                    override fun onResponses(response: Response<Bean<ArrayList<DynamicCommentBean>>>?) {
                        hideInitLoading()
                        response?.body()?.apply {
                            val success = this.isSuccess
                            val e: Else
                            if (success) {
                                // The server sends back the full comment list, which replaces the
                                // local one; if commentList is null it stays null and nothing is
                                // added.
                                mData[0].run {
                                    this.commentList?.clear()
                                    this@apply.data?.apply {
                                        this@run.commentList?.addAll(this)
                                    }
                                    ToastUtils.showShort("发送成功")
                                    mAdapter.notifyDataSetChanged()
                                    // Keeps the sent text only if nothing is stored under this key yet
                                    if (map["$item.id}"] == null) {
                                        map.put("$item.id}", comment ?: "")
                                    }
                                }
                                // The input dialog closes here on success or in the elseLet
                                // branch, but a network failure in onFailures leaves it open.
                                popView.popViewDismiss()
                                e = NotDoElse(success)
                            } else {
                                e = DoElse(success)
                            }
                            e.elseLet {
                                ToastUtil.showShort(msg)
                                popView.popViewDismiss()
                            }
                        }
                    }

                })
    }

    fun commentDelete(bean: DynamicCommentBean) {
        showInitLoading()
        // Sends both the comment's own id and the id of its dynamic.
        ApplicationPostServiceManager.deleteComment(PostDynamicCommentDelete(bean.id,
                bean.saleDynamicId),
                object : SimpleCallback<ArrayList<DynamicCommentBean>>() {
                    override fun onFailures(e: ApiException?) {
                        hideInitLoading()
                        PartnerLogger.d(e?.displayMessage)
                        ToastUtil.showShort("删除评论失败，请重试")
                    }

                    override fun onResponses(response: Response<Bean<ArrayList<DynamicCommentBean>>>?) {
                        hideInitLoading()
                        response?.body()?.apply {
                            val success = this.isSuccess
                            val e: Else
                            if (success) {
                                // Same replace-and-refresh as commentReply, but it does not close
                                // the dialog.
                                mData[0]?.run {
                                    this.commentList?.clear()
                                    this@apply.data?.apply {
                                        this@run.commentList?.addAll(this)
                                    }
                                    ToastUtils.showShort("已删除")
                                    mAdapter.notifyDataSetChanged()
                                }
                                e = NotDoElse(success)
                            } else {
                                e = DoElse(success)
                            }
                            e.elseLet {
                                ToastUtil.showShort(msg)
                            }
                        }
                    }

                })
    }

    override fun onPause() {
        super.onPause()
        // Closes the comment dialog every time the activity pauses.
        popView.popViewDismiss()
    }


}
