package com.quanotor.imerchants.modules.crm.poster.visitor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.ResPosterVisitors
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList
import java.util.Date

class VisitorAdapter(mDatas: ArrayList<ResPosterVisitors.PosterVisitBean>) :
        BaseQuickAdapter<ResPosterVisitors.PosterVisitBean, BaseViewHolder>(R.layout.item_post_visitor_list, mDatas) {

    override fun convert(helper: BaseViewHolder?, item: ResPosterVisitors.PosterVisitBean?) {
        val avatar=helper!!.getView<ImageView>(R.id.iv_visitor_avatar)
        val readMark=helper.getView<ImageView>(R.id.iv_read_mark)
        // Only an explicit 0 counts as unread; a null item or any other value hides the unread
        // mark.
        if (item?.haveRead==0){
            readMark.visibility=View.VISIBLE
        }else{
            readMark.visibility=View.GONE
        }
        PartnerImageInterface.getPartnerImage().loadCircleImages(mContext,item?.avatarUrl,avatar,R.drawable.default_avatar_icon)
        helper.setText(R.id.tv_visitor_name,item?.nickName)
        // updateDate is read as epoch milliseconds by the Date constructor.
        helper.setText(R.id.tv_visitor_time, TimeUtils.date2String(item?.let { Date(it.updateDate) }))
        // Rows are recycled, so each bind installs a new tag adapter built from this item's
        // labels.
        helper.getView<TagFlowLayout>(R.id.tfl_tags).adapter=object :TagAdapter<String>(item?.labels){
            override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                // The tag is inflated without attaching it, so the flow layout can add it itself.
                return (mLayoutInflater.inflate(R.layout.item_poster_visitor_tag_tv,helper.getView<ViewGroup>(R.id.tfl_tags),false) as TextView).apply {
                    text=t
                }
            }
        }
    }

}
