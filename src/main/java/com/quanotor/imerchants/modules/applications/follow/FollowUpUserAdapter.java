/*
 * Shows each user in the picker list as a single text of the user name and office name joined by a
 * hyphen, so name "A" with office "B" displays as "A-B".
 */
package com.quanotor.imerchants.modules.applications.follow;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ResUserList;

import java.util.List;

public class FollowUpUserAdapter extends BaseQuickAdapter<ResUserList.ListBean, BaseViewHolder> {

    public FollowUpUserAdapter(List<ResUserList.ListBean> data) {
        super(R.layout.adapter_followup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResUserList.ListBean item) {
        TextView tvName = helper.getView(R.id.customer_follower);
        tvName.setText(item.getUserName() + '-' + item.getOfficeName());
    }
}
