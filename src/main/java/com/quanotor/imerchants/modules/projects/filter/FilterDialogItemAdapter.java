/*
 * Draws one choice chip per FilterItemBean in a filter group and toggles its isChoose flag when
 * tapped. Selected chips use the primary color and the highlighted background; the rest use grey.
 * When type is 2, selecting a chip first clears every chip in the same list, so at most one stays
 * selected. Every change redraws the whole grid.
 */
package com.quanotor.imerchants.modules.projects.filter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.FilterDialogBean;

import java.util.List;

public class FilterDialogItemAdapter extends BaseQuickAdapter<FilterDialogBean.FilterItemBean, BaseViewHolder> {
    /**
     * Group type from FilterDialogBean; only the value 2 changes behavior, making choices
     * single-select.
     */
    private int type;

    public FilterDialogItemAdapter(List<FilterDialogBean.FilterItemBean> data, int type) {
        super(R.layout.dialog_filter_item, data);

        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterDialogBean.FilterItemBean item) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getName());
        if (item.isChoose()) {
            title.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
            title.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
        } else {
            title.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
            title.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
        }

        // The listener holds the item from this bind; chips are redrawn from isChoose, so the flag
        // on the bean is the only selection state.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected chip clears it, so even a single-choice group can end up with
                // nothing chosen.
                if (item.isChoose()) {
                    item.setChoose(false);
                    notifyDataSetChanged();
                } else {
                    // 单选时先清除其他选中项
                    if (type == 2) {
                        // mData is this adapter's list of chips, so only chips in the same group
                        // are cleared.
                        for (FilterDialogBean.FilterItemBean itemBean : mData) {
                            itemBean.setChoose(false);
                        }
                    }
                    item.setChoose(true);
                    notifyDataSetChanged();
                }
            }
        });

    }


}
