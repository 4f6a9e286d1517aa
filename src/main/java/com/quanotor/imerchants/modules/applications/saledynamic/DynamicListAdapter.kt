/*
 * Binds each sales-dynamic entry to a list row, showing the author, the content, customer details,
 * likes, a nested comment list and a deleted stamp, all driven by fields of DynamicListBean. Each
 * row builds its own DynamicCommentAdapter, which receives the row's adapter position at bind
 * time. Every tap, on a row or on a comment, is routed through the single shared mListener. A
 * comment's own author gets a copy/delete sheet, and anyone else gets a reply callback.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.DynamicCommentBean
import com.quanotor.imerchants.base.beans.DynamicListBean
import com.quanotor.imerchants.base.widgets.CommonDividerItemDecoration
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet
import com.quanotor.partner.imagelibrary.PartnerImageInterface

class DynamicListAdapter(mData: ArrayList<DynamicListBean>) : BaseQuickAdapter<DynamicListBean, BaseViewHolder>(R.layout.item_dynamic_list, mData) {
    /**
     * Nullable and called only with ?., so taps do nothing until setOnCommentStarClickListener has
     * been called.
     */
    var mListener: OnCommentStarClickListener? = null
    /**
     * 设置回调监听
     */
    fun setOnCommentStarClickListener(listener: OnCommentStarClickListener) {
        this.mListener = listener
    }
    override fun convert(helper: BaseViewHolder?, item: DynamicListBean?) {
        // Read once per bind; the click lambdas below capture this value rather than reading the
        // position again when tapped.
        val position = helper?.adapterPosition
        item?.let {
            //头像
            PartnerImageInterface.getPartnerImage().loadCircleImages(mContext, item.avatarUrl, helper?.getView(R.id.civ_user_logo), R.drawable.default_avatar_icon)
            //用户名字
            helper?.setText(R.id.tv_user_name, item.userOfficeName ?: "")
            //发布时间
            helper?.setText(R.id.tv_publish_date, item.publishDate ?: "")
            //动态内容
            helper?.setText(R.id.tv_dynamic_content, item.content ?: "")
            //顾客名称
            helper?.setText(R.id.tv_name, item.customerName ?: "")
            //顾客需求
            helper?.setText(R.id.tv_customer_needs, item.customerNeeds ?: "")
            //跟进平台
            helper?.setText(R.id.tv_platform, item.platformInvestment ?: "")
            //动态类型
            helper?.setGone(R.id.tv_dynamic_type, item.type ?: 0 != 0)
            // The label is visible only when type is non-null and not 0. Type 1 reads 客户跟进 and any
            // other non-zero value reads 更新跟进, so type 2 shows 更新跟进 and a null type hides the
            // label.
            helper?.setText(R.id.tv_dynamic_type, if (item.type != 1) "更新跟进" else "客户跟进")
            //评论和点赞区域
            helper?.setGone(R.id.csl_star_comment, item.starList?.isNotEmpty() ?: false || item.commentList?.isNotEmpty() ?: false)
            //评论列表
            helper?.setGone(R.id.rcy_comment, item.commentList?.isNotEmpty() ?: false)
            //设置评论和点赞的分割线
            helper?.setGone(R.id.view_divider, item.commentList?.isNotEmpty() ?: false && item.starList?.isNotEmpty() ?: false)
            //显示投资平台
            helper?.setGone(R.id.tv_platform, !TextUtils.isEmpty(item.platformInvestment))
            //显示顾客相关的信息
            helper?.setGone(R.id.csl_customer, !TextUtils.isEmpty(item.customerName))
            //是否点赞过 0 否 1 是
            helper?.getView<ImageView>(R.id.img_doStar)?.setImageResource(if (item.started == 1)
                R.drawable.sales_dynamic_page_like_selected else R.drawable.sales_dynamic_page_like_normal)

            // Joins the names of people who liked the entry with 、 and skips blank names. Three
            // likers where one name is empty show as two names.
            if (item.starList?.isNotEmpty() ?: false) {
                val list = ArrayList<String>()
                for (starBean in item.starList!!) {
                    if (!TextUtils.isEmpty(starBean.userName))
                        list.add(starBean.userName ?: "")
                }
                helper?.setText(R.id.tv_star, list.joinToString("、"))
            }
            // Hiding the view when the like list is empty also keeps stale text from an earlier
            // bind of this recycled row off the screen.
            helper?.setGone(R.id.tv_star, item.starList?.isNotEmpty() ?: false)
            helper?.setGone(R.id.img_star, item.starList?.isNotEmpty() ?: false)

            // The nested list is filled only when there are comments; otherwise rcy_comment was
            // hidden above.
            if (item.commentList?.isNotEmpty() ?: false) {
                initComment(helper?.getView(R.id.rcy_comment), item.commentList!!, position)
            }
            //未删除，或仅删除跟进时仍显示顾客信息；已删除时显示删除印章
            helper?.setGone(R.id.csl_customer, if (item.delFlag == 0)
                true else (item.delFlag == 1 && item.deletedType == 2))
            // The stamp shows only when delFlag is 1. Its drawable is chosen next by deletedType:
            // 1 is the customer-deleted stamp and 2 the follow-up-deleted stamp.
            helper?.setGone(R.id.img_deleted, if (item.delFlag == 1) true else false)
            // Any other deletedType keeps whatever drawable the view already had.
            when (item.deletedType) {
                1 -> helper?.getView<ImageView>(R.id.img_deleted)?.setImageResource(R.drawable.sales_dynamic_page_stamp_customer_deleted)
                2 -> helper?.getView<ImageView>(R.id.img_deleted)?.setImageResource(R.drawable.sales_dynamic_page_stamp_follow_up_deleted)
                else -> {}
            }
        }
        //评论
        helper?.getView<ImageView>(R.id.img_comment)?.setOnClickListener {
            // The comment tap falls back to -1 when no position was captured, while the customer
            // and like taps below fall back to 0.
            mListener?.onComment(position ?: -1)
        }
        helper?.getView<ConstraintLayout>(R.id.csl_customer)?.setOnClickListener {
            mListener?.goCustomerDetail(position ?: 0)
        }
        helper?.getView<ImageView>(R.id.img_doStar)?.setOnClickListener {
            mListener?.onStar(position ?: 0)
        }

    }

    /**
     * A new layout manager and adapter are created on every bind. The divider is added only when
     * none exists, so recycled rows do not stack decorations.
     */
    private fun initComment(recyclerView: RecyclerView?, list: ArrayList<DynamicCommentBean>, pos: Int?) {
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        val adapter = DynamicCommentAdapter(pos, list)
        recyclerView?.adapter = adapter
        if (recyclerView?.itemDecorationCount == 0) recyclerView.addItemDecoration(CommonDividerItemDecoration(mContext).setLeft(15))
    }

    /**
     * Every position passed here is the outer entry's adapter position, not the index of a
     * comment.
     */
    interface OnCommentStarClickListener {
        fun onComment(position: Int)
        fun onStar(position: Int)
        fun replyComment(position: Int, item: DynamicCommentBean)
        fun deleteComment(position: Int, item: DynamicCommentBean)
        fun goCustomerDetail(position: Int)
    }

    /**
     * Declared inner so it can reach the outer mListener and copyText. itemPosition is the owning
     * entry's position and is forwarded with reply and delete callbacks.
     */
    inner class DynamicCommentAdapter(val itemPosition: Int?, data: ArrayList<DynamicCommentBean>) : BaseQuickAdapter<DynamicCommentBean, BaseViewHolder>(R.layout.item_dynamic_comment, data) {
        override fun convert(helper: BaseViewHolder?, item: DynamicCommentBean?) {
            item?.let {
                // LinkMovementMethod is set on the view before its spannable text is assigned.
                helper?.getView<TextView>(R.id.tv_comment_content)?.movementMethod = LinkMovementMethod.getInstance()
                // The text is built only when type is non-null; otherwise this view keeps its
                // previous text.
                item.type?.let {
                    val length = if (TextUtils.isEmpty(item.toUserOfficeName)) 0 else item.toUserOfficeName!!.length
                    // The two-character prefix plus a space puts the target name at index 3, so
                    // the span covers indices 3 to 3 plus the name length. With name AB the text
                    // is 回复 AB:hi and AB is coloured; an empty name gives an empty span.
                    val ssb = SpannableString("${if (item.type != 1) "回复" else "评论"} ${item.toUserOfficeName ?: ""}:${item.content}")
                    ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.partner_3E5680)), 3, length + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    helper?.getView<TextView>(R.id.tv_comment_content)?.text = ssb
                }
                // Tapping the comment text opens the action sheet or starts a reply, as decided in
                // operatorComment.
                helper?.getView<TextView>(R.id.tv_comment_content)?.setOnClickListener {
                    operatorComment(item, itemPosition)
                }
                PartnerImageInterface.getPartnerImage().loadCircleImages(mContext, item.avatarUrl, helper?.getView(R.id.civ_user_logo)
                        ?: null, R.drawable.default_avatar_icon)
                helper?.setText(R.id.tv_user_name, item.userOfficeName ?: "")
                helper?.setText(R.id.tv_comment_time, item.createDate ?: "")
            }
        }

        internal fun operatorComment(item: DynamicCommentBean, itemPosition: Int?) {
            val uid = SPUtils.getInstance().getString("user_id", "")
            // Compares the saved user_id preference with the comment's userId as text. With no
            // saved id, every tap goes to the reply path.
            if (!TextUtils.isEmpty(uid) && uid == "${item.userId}") {
                showOperatorDialog(item)
            } else {
                mListener?.replyComment(itemPosition!!, item)
            }
        }

        /**
         * Copy and delete entries plus a cancel button. The click handler matches the tag against
         * the same strings passed to addItem, after dismissing the dialog.
         */
        private fun showOperatorDialog(item: DynamicCommentBean) {
            val builder = PartnerBottomSheet.BottomListSheetBuilder(mContext)
            builder.addItem("复制")
            builder.addItem("删除")
            builder.setGravityCenter(true).setAddCancelBtn("取消", true).setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                when (tag) {
                    "删除" -> if (mListener != null) mListener?.deleteComment(itemPosition
                            ?: -1, item)
                    "复制" -> {
                        // Copies only the comment content, not the 回复 or 评论 prefix and the name.
                        copyText("${item.content}")
                        ToastUtils.showShort("已复制")
                    }
                }
            }

            builder.build().show()
        }
    }

    /**
     * Uses the application context's clipboard with the package name as the clip label, replacing
     * the current primary clip.
     */
    internal fun copyText(text: CharSequence) {
        val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text))
    }
}
