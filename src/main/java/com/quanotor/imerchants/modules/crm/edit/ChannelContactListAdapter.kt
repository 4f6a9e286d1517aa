/*
 * Renders each ChannelContactListBean as an item_channel_contact row showing the name, company and
 * company address, with a fixed placeholder when either company field is empty. It registers four
 * child views for click callbacks, and sets the selection icon from the item's select flag.
 */
package com.quanotor.imerchants.modules.crm.edit

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.ChannelContactListBean

class ChannelContactListAdapter(list: List<ChannelContactListBean>) : BaseQuickAdapter<ChannelContactListBean, BaseViewHolder>(R.layout.item_channel_contact, list) {

    override fun convert(helper: BaseViewHolder?, item: ChannelContactListBean?) {
        helper?.run {
            item?.run {
                setText(R.id.tv_contact_name, name ?: "")

                // Null and empty are treated alike, so the label always shows its prefix plus
                // either the value or the placeholder.
                if (company.isNullOrEmpty()) {
                    setText(R.id.tv_company, "所在公司:暂无数据")
                } else {
                    setText(R.id.tv_company, "所在公司:${company}")
                }

                if (companyAddress.isNullOrEmpty()) {
                    setText(R.id.tv_company_address, "公司地址:暂无数据")
                } else {
                    setText(R.id.tv_company_address, "公司地址:${companyAddress}")
                }

                // These registrations route taps on these views to the adapter's item-child click
                // listener instead of the whole-row click.
                addOnClickListener(R.id.rl_select)
                addOnClickListener(R.id.iv_edit)
                addOnClickListener(R.id.iv_delete)
                addOnClickListener(R.id.img_call_phone)

                val img_select = getView<ImageView>(R.id.img_select)

                // The icon is set on every bind, so a recycled row always shows the current item's
                // selection state.
                img_select.setImageResource(if (select!!) R.drawable.change_the_investment_stage_page_selected_icon else R.drawable.change_the_investment_stage_page_unselected_icon)
            }

        }
    }
}
