/*
 * Renders a list of tag strings as selectable chips and tracks which ones are chosen, up to a
 * limit. Callers seed the selection with setSelect(list), toggle single tags with setSelect(title)
 * and read the result with getSelect. Every change triggers a full rebind, in which convert styles
 * each tag by whether the selected list holds it.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R

/**
 * 标签的适配器
 */
class OwnerTagsAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_modify_owner_tags, data) {

    /**
     * Upper bound checked only when adding through setSelect(title); setSelect(list) does not
     * apply it.
     */
    private var maxSelect: Int? = 3  // 默认最多可选择三个
    /** 替换已选中标签(必须是已选中的标签)list*/
    fun setSelect(select: ArrayList<String>?) {
        // Replaces rather than merges the selection; a null list leaves it empty.
        selected.clear()
        selected.apply {
            selected.addAll(select?: arrayListOf())
        }
        notifyDataSetChanged()
    }

    fun setSelect(title:String) {
        // Toggles the tag: a selected tag is removed, and an unselected one is added only while
        // fewer than maxSelect are chosen. For example, with the default 3 and three tags chosen,
        // a fourth shows the toast and is not added.
        if (selected.contains(title)) {
            selected.remove(title)
            notifyDataSetChanged()
        } else {
            if (selected.size < maxSelect!!){
                selected.add(title)
            }else{
                ToastUtils.showShort("标签最多只能选择三个")
            }
        }
        notifyDataSetChanged()
    }

    /**设置外部可选的个数*/
    fun setMaxSelectCount(maxSelectCount: Int) {
        this.maxSelect = maxSelectCount
    }

    /** 已选中标签(必须是已选中的标签) list*/
    private val selected = arrayListOf<String>()

    /** 获取已选中的标签 list */
    fun getSelect(): ArrayList<String> {
        // Returns the live list, not a copy, so changes made by the caller alter the selection
        // directly.
        return selected
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_modify_tag_desc, item)
        //设置选中样式
        if (selected.contains(item)) {
            helper?.getView<TextView>(R.id.tv_modify_tag_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            helper?.getView<TextView>(R.id.tv_modify_tag_desc)?.background = ContextCompat.getDrawable(mContext,R.drawable.rc_solid_317eff_3)
        } else {
            helper?.getView<TextView>(R.id.tv_modify_tag_desc)?.background = ContextCompat.getDrawable(mContext,R.drawable.rc_solid_f4f5f6_3)
            helper?.getView<TextView>(R.id.tv_modify_tag_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.partner_999999))
        }
    }

}
