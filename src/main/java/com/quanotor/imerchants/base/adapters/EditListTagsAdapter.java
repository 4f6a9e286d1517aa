/*
 * Renders each tag item into one text view, showing its title and picking the background and text
 * color from its selected flag. The same view is registered for child clicks, so taps go to the
 * adapter's child-click listener.
 */
package com.quanotor.imerchants.base.adapters;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.base.beans.EditListTagsItemBean;
import com.quanotor.partner.base.R;

import java.util.List;

public class EditListTagsAdapter extends BaseQuickAdapter<EditListTagsItemBean, BaseViewHolder> {

    public EditListTagsAdapter(List<EditListTagsItemBean> data) {
        // Every row uses the same item layout, and the given list is handed to the base adapter as
        // its data.
        super(R.layout.item_edit_list_tags_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditListTagsItemBean item) {

        // Both styling calls read isSelected, so a recycled row has its background and color set
        // again on each bind and never keeps a previous item's look.
        helper.setText(R.id.tv_content_item_edit_list_tags_adapter, item.getTitle())
                .setBackgroundRes(R.id.tv_content_item_edit_list_tags_adapter, item.isSelected() ? R.drawable.rc_solid_29317eff_3 : R.drawable.rc_solid_f4f5f6_3)
                .setTextColor(R.id.tv_content_item_edit_list_tags_adapter, ContextCompat.getColor(mContext, item.isSelected() ? R.color.partner_primary_color : R.color.partner_666666))
                .addOnClickListener(R.id.tv_content_item_edit_list_tags_adapter);

    }

}
