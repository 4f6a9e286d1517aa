/*
 * Binds each customer bean to one row of item_customer_adatper, with the name as the title plus
 * visit time, channel, industry, needs, stage name and owner name. Each value goes through
 * StringUtil.checkStrNotNull with "--" as its second argument before it is set. Nothing is hidden
 * or recoloured, so every row uses the same layout.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResProjectCustomerBean;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class CustomerAdapter extends BaseQuickAdapter<ResProjectCustomerBean, BaseViewHolder> {
    public CustomerAdapter(List<ResProjectCustomerBean> data) {
        super(R.layout.item_customer_adatper, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResProjectCustomerBean item) {
        TextView tvVisitTime = helper.getView(R.id.tv_visiting_time_content_item_customer_adapter);
        TextView tvTitleTop = helper.getView(R.id.tv_title_item_customer_adapter);
        TextView tvChannel = helper.getView(R.id.tv_channel_content_item_customer_adapter);
        TextView tvIndustry = helper.getView(R.id.tv_industry_content_item_customer_adapter);
        TextView tvScope = helper.getView(R.id.tv_demand_area_content_item_customer_adapter);
        TextView tvMotivationId = helper.getView(R.id.tv_investment_progress_content_item_customer_adapter);
        TextView tvAdministration = helper.getView(R.id.tv_follow_up_stuff_content_item_customer_adapter);

        // The view ids decide where values land. getNeedsStr goes to the demand-area view,
        // getMerchantsStageName to the investment-progress view, and getBelongUserName to the
        // follow-up-staff view.
        tvVisitTime.setText(StringUtil.checkStrNotNull(item.getVisitingTime(), "--"));
        tvChannel.setText(StringUtil.checkStrNotNull(item.getChannelNameStr(), "--"));
        tvIndustry.setText(StringUtil.checkStrNotNull(item.getIndustryName(), "--"));
        tvScope.setText(StringUtil.checkStrNotNull(item.getNeedsStr(), "--"));
        tvMotivationId.setText(StringUtil.checkStrNotNull(item.getMerchantsStageName(), "--"));
        tvAdministration.setText(StringUtil.checkStrNotNull(item.getBelongUserName(), "--"));
        tvTitleTop.setText(StringUtil.checkStrNotNull(item.getName(), "--"));
    }
}
