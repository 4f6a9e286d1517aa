/*
 * Binds each rent record to a row of the renter layout, showing its in-time, name and owner, with
 * "--" shown wherever StringUtil.checkStrNotNull does not accept the value.
 */
package com.quanotor.imerchants.modules.crm.rents;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ResRentList;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class RentAdapter extends BaseQuickAdapter<ResRentList.ListBean, BaseViewHolder> {

    public RentAdapter(List<ResRentList.ListBean> data) {
        super(R.layout.adapter_renter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResRentList.ListBean item) {
        TextView customerTitle = helper.getView(R.id.customer_title);
        TextView customerFollower = helper.getView(R.id.customer_follower);
        TextView customerTime = helper.getView(R.id.customer_time);
        // The in-time is displayed as received, without date formatting.
        customerTime.setText(StringUtil.checkStrNotNull(item.getInTime(),"--"));
        customerTitle.setText(StringUtil.checkStrNotNull(item.getName(),"--"));
        customerFollower.setText(StringUtil.checkStrNotNull(item.getBelongUser(),"--"));
    }
}
