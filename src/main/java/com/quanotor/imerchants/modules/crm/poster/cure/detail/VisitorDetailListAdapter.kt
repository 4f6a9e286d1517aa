/*
 * Lists visitor activity grouped by day. Each row shows the group's time and nests a vertical
 * RecyclerView whose CureListAdapter renders that group's clue items. A null holder or item leaves
 * the row unbound.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.TimeStampClueItem

/**
 * 访客动态列表，每天一组，组内为当天的动态
 */
class VisitorDetailListAdapter(mData: ArrayList<TimeStampClueItem>) :
    BaseQuickAdapter<TimeStampClueItem, BaseViewHolder>(R.layout.item_visitor_detail_list, mData) {

    override fun convert(helper: BaseViewHolder?, item: TimeStampClueItem?) {
        item?.let {
            helper?.apply {
                setText(R.id.tv_time, it.time)
                getView<RecyclerView>(R.id.rv_cure_list).apply {
                    // A fresh layout manager and adapter are set on every bind because a recycled
                    // row still holds the previous group's nested list.
                    layoutManager = LinearLayoutManager(mContext)
                    adapter = CureListAdapter(it.clueItems)
                }
            }
        }
    }
}
