/*
 * A BaseQuickAdapter for single-choice rows. A row's text is colored as selected when its item is
 * in the given selection list. While that list is empty, the row whose name contains the
 * default-sort label is highlighted instead.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.SingleSelectBean;

import java.util.List;

public class SingleFilterAdapter<T extends SingleSelectBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * The list given to the constructor is kept as is, not copied, so a caller that refills it and
     * refreshes the adapter sees the new highlights.
     */
    private List<T> selectBeans;

    public SingleFilterAdapter(List<T> data,List<T> mselectBeans) {
        super(R.layout.layout_single_filter, data);
        selectBeans = mselectBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView text = helper.getView(R.id.text);
        text.setText(item.getName());
        // contains uses equals, so matching depends on how SingleSelectBean defines equality;
        // without an override, only the same instances match.
        if (selectBeans.contains(item)){
            text.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
        }else{
            text.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
        }

        //处理默认排序
        if (selectBeans.isEmpty() && item.getName().contains("默认排序") ){
            text.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
        }
    }
}
