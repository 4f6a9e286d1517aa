/*
 * Binds a list of ClueItem records to rows of item_cure_list, showing each record's time of day
 * and a sentence chosen first by its type and then by its targetType. For project and house
 * targets, the project name and the "label-houseName" part become tappable ranges, found by
 * offsets that must match the fixed prefix of each sentence template. Taps on BROWSE and ADD_WX
 * rows call getProject or getHouse on the hosting VisitorDetailActivity. SHARE and CALL rows
 * attach separate span classes, each given the item, the adapter and the row holder.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.ClueItem
import com.quanotor.imerchants.base.beans.postbeans.CureTargetType
import com.quanotor.imerchants.base.beans.postbeans.CureType

/**
 * The list passed in is handed to BaseQuickAdapter as its data, and every row is inflated from
 * item_cure_list.
 */
class CureListAdapter(mData: ArrayList<ClueItem>) :
    BaseQuickAdapter<ClueItem, BaseViewHolder>(R.layout.item_cure_list, mData) {

    /**
     * Indexed with houseType - 1, so houseType must be 1, 2 or 3; any other value throws
     * IndexOutOfBoundsException wherever a house sentence is built.
     */
    private val houseTypeStrList = arrayListOf("厂房", "仓库", "写字楼")

    /**
     * Runs each time a row is bound; if either the item or the holder is null, nothing is set.
     */
    override fun convert(helper: BaseViewHolder?, item: ClueItem?) {
        item?.let {
            helper?.apply {
                // Only the time of day is shown, so records made on different days with the same
                // clock time look identical here.
                setText(
                    R.id.tv_timestamp,
                    TimeUtils.millis2String(it.createDate.toLong(), "HH:mm:ss")
                )
                getView<TextView>(R.id.tv_cure_detail).apply {
                    // LinkMovementMethod passes touches on this TextView to clickable spans in its
                    // text; without it, the onClick handlers attached below would not be reached.
                    movementMethod = LinkMovementMethod.getInstance()
                    // No else branch exists at either level: for an unmatched type or targetType
                    // no text is set, so a recycled view keeps the sentence of the item it showed
                    // before.
                    when (it.type) {
                        CureType.BROWSE.value -> {
                            when (it.targetType) {
                                // Person targets get a plain sentence with the visit count and no
                                // tappable range.
                                CureTargetType.PERSON.value ->
                                    text = "浏览了你的个人主页（第${it.frequency}次）"
                                CureTargetType.PROJECT.value -> {
                                    // The prefix before the name, "浏览了【", is 4 characters, so the
                                    // name starts at offset 4; with projectName "Park" the span
                                    // covers 4..8, ending just before "】".
                                    val detail =
                                        "浏览了【${it.projectName}】（第${it.frequency}次）"
                                    val spanable = SpannableString(detail).apply {
                                        setSpan(
                                            object : ClickableColorSpan() {
                                                // The cast requires the adapter to be hosted by
                                                // VisitorDetailActivity (else ClassCastException),
                                                // and projectId must be non-null at tap time or !!
                                                // throws.
                                                override fun onClick(widget: View) {
                                                    (mContext as VisitorDetailActivity).getProject(
                                                        it.projectId!!
                                                    )
                                                }
                                            },
                                            4,
                                            4 + it.projectName!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )


                                    }

                                    text = spanable
                                }
                                CureTargetType.HOUSE.value -> {
                                    // The span starts at 4 and ends at 5 + label length +
                                    // houseName length, the extra 1 being the "-" between them;
                                    // with houseType 1 (a 2-character label) and a 2-character
                                    // houseName, it covers 4..9.
                                    val detail =
                                        "浏览了【${houseTypeStrList[it.houseType!! - 1]}-${it.houseName}】（第${it.frequency}次）\n所属项目：${it.projectName}"
                                    val spanable = SpannableString(detail).apply {

                                        setSpan(
                                            object : ClickableColorSpan() {
                                                override fun onClick(widget: View) {
                                                    (mContext as VisitorDetailActivity).getHouse(
                                                        it.houseId!!
                                                    )
                                                }
                                            },
                                            4,
                                            5 + houseTypeStrList[it.houseType!! - 1].length + it.houseName!!.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        // The project name is the last part of the text, after
                                        // "所属项目：", so the range is counted back from the full
                                        // length; projectName must be non-null or !! throws before
                                        // any span is set.
                                        setSpan(
                                            object : ClickableColorSpan() {
                                                override fun onClick(widget: View) {
                                                    (mContext as VisitorDetailActivity).getProject(
                                                        it.projectId!!
                                                    )
                                                }
                                            },
                                            length - it.projectName!!.length,
                                            length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }
                                    text = spanable
                                }
                            }

                        }
                        // Same layout as BROWSE, but the prefix "给Ta的朋友分享了【" is 10 characters, so
                        // every start offset here is 10 instead of 4.
                        CureType.SHARE.value -> {
                            when (it.targetType) {
                                CureTargetType.PERSON.value ->
                                    text = "给Ta的朋友分享了你的个人主页（第${it.frequency}次）"
                                CureTargetType.PROJECT.value -> {
                                    val detail =
                                        "给Ta的朋友分享了【${it.projectName}】（第${it.frequency}次）"
                                    val spanable = SpannableString(detail).apply {
                                        // The click handling for this range lives in
                                        // CureListAdapterShareProjectSpan, which gets the item,
                                        // this adapter and the row holder, rather than an inline
                                        // span.
                                        setSpan(
                                            CureListAdapterShareProjectSpan(it, this@CureListAdapter, helper),
                                            10, 10 + it.projectName!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }

                                    text = spanable
                                }
                                CureTargetType.HOUSE.value -> {
                                    val detail =
                                        "给Ta的朋友分享了【${houseTypeStrList[it.houseType!! - 1]}-${it.houseName}】（第${it.frequency}次）\n所属项目：${it.projectName}"
                                    val spanable = SpannableString(detail).apply {

                                        // End offset 11 + label + name follows the same rule as
                                        // BROWSE houses: a start of 10, plus 1 for "-"; a
                                        // 2-character label and a 3-character name give 10..16.
                                        setSpan(
                                            CureListAdapterShareHouseSpan(it, this@CureListAdapter, helper),
                                            10,
                                            11 + houseTypeStrList[it.houseType!! - 1].length + it.houseName!!.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        // As in BROWSE, the range covers the trailing project
                                        // name, but it uses its own span class.
                                        setSpan(
                                            CureListAdapterShareHouseProjectSpan(it, this@CureListAdapter, helper),
                                            length - it.projectName!!.length,
                                            length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }
                                    text = spanable
                                }
                            }
                        }
                        // The prefix "浏览【" is 3 characters, so project and house names start at
                        // offset 3 in this branch.
                        CureType.CALL.value -> {
                            when (it.targetType) {
                                CureTargetType.PERSON.value ->
                                    text = "浏览你的个人主页时点击拨打您的电话"
                                CureTargetType.PROJECT.value -> {
                                    val detail = "浏览【${it.projectName}】时点击拨打您的电话"
                                    val spanable = SpannableString(detail).apply {
                                        setSpan(
                                            CureListAdapterCallProjectSpan(it, this@CureListAdapter, helper),
                                            3, 3 + it.projectName!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }

                                    text = spanable
                                }
                                CureTargetType.HOUSE.value -> {
                                    val detail =
                                        "浏览【${houseTypeStrList[it.houseType!! - 1]}-${it.houseName}】时点击拨打您的电话\n所属项目：${it.projectName}"
                                    val spanable = SpannableString(detail).apply {
                                        // Covers the label, "-" and houseName: from 3 to 4 + label
                                        // length + name length, for example 3..8 for a 2-character
                                        // label and a 2-character name.
                                        setSpan(
                                            CureListAdapterCallHouseSpan(it, this@CureListAdapter, helper),
                                            3,
                                            4 + houseTypeStrList[it.houseType!! - 1].length + it.houseName!!.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        setSpan(
                                            CureListAdapterCallHouseProjectSpan(it, this@CureListAdapter, helper),
                                            length - it.projectName!!.length,
                                            length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }

                                    text = spanable
                                }
                            }

                        }
                        // Only person targets are handled; a SAVE_PHONE item with a project or
                        // house target falls through and sets no text.
                        CureType.SAVE_PHONE.value -> {
                            when (it.targetType) {
                                CureTargetType.PERSON.value -> text = "点击保存你的手机号码"
                            }
                        }
                        // Uses the same 3-character prefix offsets as CALL, but with inline spans
                        // that call the activity directly, as in BROWSE.
                        CureType.ADD_WX.value -> {
                            when (it.targetType) {
                                CureTargetType.PERSON.value -> text = "浏览你的个人主页时点击添加您的微信"
                                CureTargetType.PROJECT.value -> {
                                    val detail = "浏览【${it.projectName}】时点击添加您的微信"
                                    val spanable = SpannableString(detail).apply {
                                        setSpan(object : ClickableColorSpan() {
                                            override fun onClick(widget: View) {
                                                (mContext as VisitorDetailActivity).getProject(
                                                    it.projectId!!
                                                )
                                            }
                                        }, 3, 3 + it.projectName!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }

                                    text = spanable
                                }

                                CureTargetType.HOUSE.value -> {

                                    // The house sentence has the same shape as in CALL, so the
                                    // offsets 3 and 4 + label + name are the same.
                                    val detail =
                                        "浏览【${houseTypeStrList[it.houseType!! - 1]}-${it.houseName}】时点击添加您的微信\n所属项目：${it.projectName}"
                                    val spanable = SpannableString(detail).apply {
                                        setSpan(
                                            object : ClickableColorSpan() {
                                                override fun onClick(widget: View) {
                                                    (mContext as VisitorDetailActivity).getHouse(
                                                        it.houseId!!
                                                    )
                                                }
                                            },
                                            3,
                                            4 + houseTypeStrList[it.houseType!! - 1].length + it.houseName!!.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        // Tapping the trailing project name opens the project,
                                        // while the first range opens the house; both need their
                                        // ids to be non-null when tapped.
                                        setSpan(
                                            object : ClickableColorSpan() {
                                                override fun onClick(widget: View) {
                                                    (mContext as VisitorDetailActivity).getProject(
                                                        it.projectId!!
                                                    )
                                                }
                                            },
                                            length - it.projectName!!.length,
                                            length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                    }

                                    text = spanable
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
