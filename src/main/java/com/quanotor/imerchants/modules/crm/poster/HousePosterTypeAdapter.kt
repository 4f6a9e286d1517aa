/*
 * Renders a row of house poster sort options, where each row shows its title, a highlighted state
 * when its adapter position equals the stored selected position, and an arrow icon chosen by the
 * item's type. Callers change the highlight through setCurrentPosition, which redraws every row.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.HouseCardTypeBean

class HousePosterTypeAdapter(mDatas: ArrayList<HouseCardTypeBean>):
    BaseQuickAdapter<HouseCardTypeBean, BaseViewHolder>(R.layout.item_poster_type, mDatas) {

    /**
     * Adapter position of the highlighted row; the first row starts highlighted.
     */
    private var selectPosition = 0
    override fun convert(helper: BaseViewHolder?, item: HouseCardTypeBean?) {
        val position = helper?.adapterPosition
        item?.run {
            helper?.setText(R.id.tv_post_type,title)
            helper?.getView<TextView>(R.id.tv_post_type)?.isSelected = position == selectPosition
            helper?.getView<ConstraintLayout>(R.id.cl_header)?.isSelected = position == selectPosition
            // Type 0 clears the icon by passing resource 0. Types other than 0, 1 and 2 leave
            // whatever image the recycled view last showed.
            when(type){
                0->{
                    helper?.setImageResource(R.id.img_icon,0)
                }
                1-> {     //降序
                    helper?.setImageResource(R.id.img_icon,R.drawable.ic_down)
                }
                2->{  //升序
                    helper?.setImageResource(R.id.img_icon,R.drawable.ic_up)
                }
                else->{}
            }
        }
    }

    /**
     * Rebinds the whole list, so the old and the new rows both refresh their selected state.
     */
    fun setCurrentPosition(position: Int){
        selectPosition = position
        notifyDataSetChanged()
    }
}
