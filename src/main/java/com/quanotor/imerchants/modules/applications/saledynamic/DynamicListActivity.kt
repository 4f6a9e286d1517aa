/*
 * Shows a paged list of sales dynamics in a RecyclerView backed by mData, and lets the user
 * comment, reply, delete comments, and star or unstar entries. initViews creates the comment
 * dialog; initData attaches the adapter to mData, requests the first page and marks the dynamics
 * as read; setListeners then hooks pull-to-refresh, load-more and the adapter's comment and star
 * callback. Each action shows the loading indicator, posts through ApplicationPostServiceManager
 * and, on success, replaces the affected entry's comment or star list with the returned data and
 * rebinds only that row. Transport failures log the exception's displayMessage and show a retry
 * toast.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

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
import com.quanotor.imerchants.base.beans.PostDynamicListBean
import com.quanotor.imerchants.base.beans.PostDynamicStar
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.base.widgets.CommonDividerItemDecoration
import com.quanotor.imerchants.base.widgets.PartnerCommentDialog
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager
import com.quanotor.kotlinextlibrary.doElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import kotlinx.android.synthetic.main.activity_dynamic_list.*

import retrofit2.Response

class DynamicListActivity : BaseActivity() {

    /**
     * Reply text keyed by the replied-to comment's id as a string; commentReply writes an entry
     * only when the key is absent, so replying to comment 7 with "ok" and then "thanks" leaves
     * map["7"] = "ok".
     */
    val map = mutableMapOf<String, String>()
    /**
     * Page number sent with each list request; getDynamicList resets it for a refresh and advances
     * it for a load-more.
     */
    private var currentPage = 1
    /**
     * Backing list shared with mAdapter; the action handlers index into it with adapter positions
     * and change the beans in place before notifying the adapter.
     */
    internal var mData = arrayListOf<DynamicListBean>()
    internal lateinit var mAdapter: DynamicListAdapter
    /**
     * Created in initViews; onPause and the comment callbacks dismiss it, so it must be assigned
     * before either can run.
     */
    internal lateinit var popView: PartnerCommentDialog

    companion object {
        const val PAGE_SIZE = 20
    }

    override fun bindLayoutId(): Int = R.layout.activity_dynamic_list

    override fun bindTitleBarType(): Int {
        setTitle("销售动态")
        return TITLE_BAR
    }

    override fun initParams(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        popView = PartnerCommentDialog(this@DynamicListActivity)
    }

    /**
     * The adapter is built over mData before being attached, so later changes to mData show up
     * after a notify call; setListeners depends on mAdapter being assigned here.
     */
    override fun initData() {
        mAdapter = DynamicListAdapter(mData)
        rcy_dynamic.layoutManager = LinearLayoutManager(this)
        rcy_dynamic.addItemDecoration(CommonDividerItemDecoration(this)
                .setLeft(15)
                .setRight(15)
                .setTop(0.5f))
        rcy_dynamic.adapter = mAdapter
        getDynamicList(true)

        readSaleDynamic()
    }

    /**
     * 阅读销售动态
     */
    private fun readSaleDynamic() {
        ApplicationPostServiceManager.readSaleDynamic(DynamicListActivityReadSaleDynamicClosure())
    }

    /**
     * @param refresh true刷新，false添加
     */
    fun getDynamicList(refresh: Boolean) {
        showInitLoading()
        // A refresh starts again from page 1, while a load-more asks for the next page, so two
        // load-mores after a refresh request pages 2 and 3.
        refresh.doElse {
            currentPage = 1
        }?.elseLet {
            currentPage++
        }
        val postBean = PostDynamicListBean(currentPage)
        ApplicationPostServiceManager.getDynamicList(postBean, DynamicListActivityGetDynamicListClosure(this, refresh))
    }

    /**
     * Reads mAdapter, so this must run after initData; otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    override fun setListeners() {
        prl.run {
            setOnRefreshListener {
                getDynamicList(true)
            }
            setOnLoadMoreListener(DynamicListActivityLoadMoreClosure(this@DynamicListActivity))
        }

        //评论点赞等
        mAdapter.setOnCommentStarClickListener(DynamicListActivitySetListenersClosure(this))
    }

    //评论
    fun doComment(position: Int, comment: String?) {
        // position must be a valid index into mData; the id of the entry at that position becomes
        // the comment's saleDynamicId.
        showInitLoading()
        val postComment = PostDynamicComment()
        postComment.run {
            content = comment//评论内容
            saleDynamicId = mData[position].id
        }
        ApplicationPostServiceManager.doComment(postComment, DynamicListActivityDoCommentClosure(this, position, comment))
    }

    //回复评论
    fun commentReply(position: Int, item: DynamicCommentBean, comment: String?) {
        showInitLoading()
        val postComment = PostDynamicComment()
        postComment.run {
            content = comment//评论内容
            saleDynamicId = mData[position].id
        }
        // The reply is built from the dynamic's id, the target comment's id, that comment's userId
        // and the reply text.
        val sendReply = PostDynamicComment(mData[position].id, item.id, item.userId, comment)
        ApplicationPostServiceManager.doComment(sendReply, object : SimpleCallback<ArrayList<DynamicCommentBean>>() {
            override fun onResponses(response: Response<Bean<ArrayList<DynamicCommentBean>>>?) {
                // Hiding the loader first clears it on every response, including a null body,
                // where nothing else happens.
                hideInitLoading()
                response?.body()?.let { apply ->
                    apply.isSuccess.doElse {
                        val dynamicBean = mData[position]
                        // The returned list replaces the local one: it is cleared and then
                        // refilled. If commentList is null, the safe calls skip both steps.
                        dynamicBean.commentList?.clear()
                        apply.data?.let { dynamicBean.commentList?.addAll(it) }
                        ToastUtils.showShort("发送成功")
                        // Rebinds only this row rather than the whole list.
                        mAdapter.notifyItemChanged(position)
                        val index = item.id.toString()
                        if (map[index] == null) {
                            map[index] = comment ?: ""
                        }
                        // The dialog is closed both on success and when the server reports
                        // failure, but onFailures leaves it open.
                        popView.popViewDismiss()
                    }?.elseLet {
                        ToastUtil.showShort(apply.msg)
                        popView.popViewDismiss()
                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(exception?.displayMessage)
                ToastUtil.showShort("回复失败，请重试")
            }
        })
    }

    //删除评论
    fun commentDelete(position: Int, bean: DynamicCommentBean) {
        showInitLoading()
        // The comment to delete is identified by its id and saleDynamicId; position is used only
        // to pick the row to refill and rebind.
        ApplicationPostServiceManager.deleteComment(PostDynamicCommentDelete(bean.id, bean.saleDynamicId), object : SimpleCallback<ArrayList<DynamicCommentBean>>() {
            override fun onResponses(response: Response<Bean<ArrayList<DynamicCommentBean>>>?) {
                hideInitLoading()
                response?.body()?.let { apply ->
                    apply.isSuccess.doElse {
                        val comment = mData[position]
                        comment.commentList?.clear()
                        apply.data?.let { comment.commentList?.addAll(it) }
                        ToastUtils.showShort("已删除")
                        mAdapter.notifyItemChanged(position)
                    }?.elseLet {
                        ToastUtil.showShort(apply.msg)
                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(exception?.displayMessage)
                ToastUtil.showShort("删除评论失败，请重试")
            }
        })
    }

    //取消点赞
    fun dynamicStarCancel(position: Int, bean: DynamicListBean) {
        showInitLoading()
        ApplicationPostServiceManager.dynamicStarCancel(PostDynamicStar(bean?.id
                ?: 0), object : SimpleCallback<ArrayList<DynamicStarBean>>() {
            override fun onResponses(response: Response<Bean<ArrayList<DynamicStarBean>>>?) {
                hideInitLoading()
                response?.body()?.let { apply ->
                    apply.isSuccess.doElse {
                        // A missing starList is created first so that the following addAll has a
                        // list to fill; without it, the safe call would drop the returned stars.
                        if (bean.starList != null) {
                            bean.starList?.clear()
                        } else {
                            bean.starList = arrayListOf()
                        }
                        apply.data?.let { bean.starList?.addAll(it) }
                        // started is set to 0 here and to 1 in dynamicStar, in each case after the
                        // star list has been replaced.
                        bean.started = 0
                        mAdapter.notifyItemChanged(position)
                    }?.elseLet(DynamicListActivityDynamicStarCancelOnResponsesClosure(apply))
                }
            }

            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(exception?.displayMessage)
                ToastUtils.showShort("取消点赞失败，请重试")
            }
        })
    }

    //点赞
    fun dynamicStar(position: Int, bean: DynamicListBean) {
        showInitLoading()
        ApplicationPostServiceManager.dynamicStar(PostDynamicStar(bean?.id
                ?: 0), object : SimpleCallback<ArrayList<DynamicStarBean>>() {
            override fun onResponses(response: Response<Bean<ArrayList<DynamicStarBean>>>?) {
                hideInitLoading()
                response?.body()?.let { apply ->
                    apply.isSuccess.doElse {
                        if (bean.starList != null) {
                            bean.starList?.clear()
                        } else {
                            bean.starList = arrayListOf()
                        }
                        apply.data?.let { bean.starList?.addAll(it) }
                        bean.started = 1
                        mAdapter.notifyItemChanged(position)
                    }?.elseLet(DynamicListActivityDynamicStarOnResponsesClosure(apply))
                }
            }

            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(exception?.displayMessage)
                ToastUtils.showShort("点赞失败，请重试")
            }
        })
    }

    override fun onBackPressed() {
        PartnerLogger.d("onBackPressed", "onBackPressed")
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Closes the comment dialog whenever the activity is paused, so it is not left showing
        // over a screen that has gone to the background.
        popView.popViewDismiss()
    }
}
