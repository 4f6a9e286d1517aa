/*
 * Turns each user into one coloured label built from the user's name, office and status, and
 * highlights the user whose id matches the current follower id.
 */
package com.quanotor.imerchants.modules.crm.follow;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ResUserList;

import java.text.MessageFormat;
import java.util.List;

public class FollowUpUserAdapter extends BaseQuickAdapter<ResUserList.ListBean, BaseViewHolder> {
    private String mFollowId;

    public FollowUpUserAdapter(@Nullable List<ResUserList.ListBean> data, String followId) {
        super(R.layout.adapter_followup, data);
        mFollowId = followId;
    }


    @Override
    protected void convert(BaseViewHolder helper, ResUserList.ListBean item) {
        TextView title = helper.getView(R.id.customer_follower);
        String content = "";
        // The label falls back to -- when there is no user name, then to the name alone, and
        // otherwise joins name and office with a dash, as in A-Sales.
        if (TextUtils.isEmpty(item.getUserName())) {
            content = "--";
        } else {
            if (TextUtils.isEmpty(item.getOfficeName())) {
                content = item.getUserName();
            } else {
                content = MessageFormat.format("{0}-{1}", item.getUserName(), item.getOfficeName());
            }
        }

        // Status 1 adds the disabled suffix and sets the label to partner_999999.
        if (item.getStatus()==1){
            content+="(已停用)";

            title.setTextColor(mContext.getResources().getColor(R.color.partner_999999));
        }else {
            title.setTextColor(mContext.getResources().getColor(R.color.partner_333333));

        }
        // This check runs after the status colour, so the current follower shows in the primary
        // colour even when disabled.
        if (item.getId().equals(mFollowId)){
            title.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
        }
        title.setText(content);
    }
}
