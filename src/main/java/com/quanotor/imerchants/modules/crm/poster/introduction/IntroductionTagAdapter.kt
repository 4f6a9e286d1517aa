/*
 * Binds each tag string to the tv_property_item text of its row. A touch listener on that text is
 * set up so that it passes touches on.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R

class IntroductionTagAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_introduction_tag, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_property_item, item)
        // Returning false means this listener never consumes a touch, so normal handling still
        // gets every event.
        helper?.getView<TextView>(R.id.tv_property_item)?.setOnTouchListener(View.OnTouchListener { _, _ -> false })
    }
}
