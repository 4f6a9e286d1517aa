/*
 * Binds resource-tree entries into a RecyclerView list and picks one of three row layouts from
 * each entry's item type. Types 1 and 2 share a layout and show selection through the title
 * colour; type 2 also adds an arrow whose rotation shows whether its submenu is unfolded. Types 0
 * and 3 show selection with a selected or unselected check icon instead. The adapter only reads
 * the name, selected and unfold flags of each entry, so callers change those flags and then notify
 * the adapter to redraw.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResResourceTreeBean;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

/**
 * Rows are ResResourceTreeBean entries, and the getItemType value of each one picks the layout
 * registered in the constructor.
 */
public class SelectResourceAdapter  extends BaseMultiItemQuickAdapter<ResResourceTreeBean, BaseViewHolder> {


    // Item types: 0 = no arrow, 1 = normal, 2 = with arrow, 3 = sub menu
    public SelectResourceAdapter(List<ResResourceTreeBean> data) {
        // Types 1 and 2 are registered separately but with the same layout, so convert can tell
        // them apart while both use one row design.
        super(data);
        addItemType(1, R.layout.item_normal_select_resource_adapter);
        addItemType(2, R.layout.item_normal_select_resource_adapter);
        addItemType(0, R.layout.item_no_arrow_select_resource_adapter);
        addItemType(3, R.layout.item_sub_menu_select_resource_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResResourceTreeBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_title_item_normal_select_resource_adapter, StringUtil.checkStrNotNull(item.getName()));
                // Type 0 marks selection with a check icon rather than with the title colour.
                helper.setImageResource(R.id.iv_right_icon_item_no_arrow_select_resource_adapter
                        , item.isSelected() ? R.drawable.change_the_investment_stage_page_selected_icon : R.drawable.change_the_investment_stage_page_unselected_icon);
                break;
            case 2:
                helper.setText(R.id.tv_title_item_normal_select_resource_adapter, StringUtil.checkStrNotNull(item.getName()));
                ImageView icon = helper.getView(R.id.iv_right_icon_item_normal_select_resource_adapter);
                icon.setVisibility(View.VISIBLE);
                // An unfolded submenu turns the arrow to -90 degrees and a folded one to 90, so
                // one drawable points two ways.
                icon.setRotation(item.isSubmenuUnfold()?-90:90);
                // Selected rows use partner_2D5BFD for the title and all others use
                // partner_333333; this is set on every bind.
                helper.setTextColor(R.id.tv_title_item_normal_select_resource_adapter,item.isSelected()? ContextCompat.getColor(mContext,R.color.partner_2D5BFD): ContextCompat.getColor(mContext,R.color.partner_333333));

                break;
            case 1:
                helper.setText(R.id.tv_title_item_normal_select_resource_adapter, StringUtil.checkStrNotNull(item.getName()));
                helper.setTextColor(R.id.tv_title_item_normal_select_resource_adapter,item.isSelected()? ContextCompat.getColor(mContext,R.color.partner_2D5BFD): ContextCompat.getColor(mContext,R.color.partner_333333));

                // Type 1 hides the arrow because it shares its layout with type 2, where the arrow
                // is made visible.
                helper.setGone(R.id.iv_right_icon_item_normal_select_resource_adapter,true);

                break;
            case 3:
                // Sub-menu rows use their own title and icon ids from the sub-menu layout.
                helper.setText(R.id.tv_title_item_sub_menu_select_resource_adapter, StringUtil.checkStrNotNull(item.getName()));
                helper.setImageResource(R.id.iv_right_icon_item_sub_menu_select_resource_adapter
                        , item.isSelected() ? R.drawable.change_the_investment_stage_page_selected_icon : R.drawable.change_the_investment_stage_page_unselected_icon);


                break;
        }
    }



}
