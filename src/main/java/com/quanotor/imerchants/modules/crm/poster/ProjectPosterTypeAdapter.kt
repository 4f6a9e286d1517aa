/*
 * Binds ProjectCardTypeBean tabs into the shared item_poster_type layout and highlights one
 * selected position. Each row shows the bean's name. The row is marked selected when its adapter
 * position matches selectPosition, and setCurrentPosition moves that mark and rebinds the whole
 * list.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.ProjectCardTypeBean

class ProjectPosterTypeAdapter(mDatas: ArrayList<ProjectCardTypeBean>) : BaseQuickAdapter<ProjectCardTypeBean, BaseViewHolder>(R.layout.item_poster_type, mDatas) {


    override fun convert(helper: BaseViewHolder?, item: ProjectCardTypeBean?) {
        var currentPosition = helper?.adapterPosition
        item?.apply {
            helper?.setText(R.id.tv_post_type, name)
            // Text and header share the selected state. A null holder position never matches.
            helper?.getView<TextView>(R.id.tv_post_type)?.isSelected = null != currentPosition && currentPosition == selectPosition
            helper?.getView<ConstraintLayout>(R.id.cl_header)?.isSelected = null != currentPosition && currentPosition == selectPosition
            // Type 0 clears the icon, type 1 shows the down arrow and type 2 the up arrow. Other
            // values leave the previous icon in place.
            when (type) {
                0 -> helper?.setImageResource(R.id.img_icon, 0)
                1 -> helper?.setImageResource(R.id.img_icon, R.drawable.ic_down)
                2 -> helper?.setImageResource(R.id.img_icon, R.drawable.ic_up)
            }

        }

    }

    /**
     * Defaults to 0, so the first row is shown selected initially.
     */
    private var selectPosition: Int = 0

    fun setCurrentPosition(position: Int) {
        selectPosition = position
        // Rebinds every row, since the old selection is not tracked separately.
        notifyDataSetChanged()



    }
}
