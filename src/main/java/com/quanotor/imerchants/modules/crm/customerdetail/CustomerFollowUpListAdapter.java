/*
 * Renders follow-up records as rows with office name, creation date and content. The
 * more-operation icon reports taps back through the adapter instead of handling them here.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerFollowUpListBean;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class CustomerFollowUpListAdapter extends BaseQuickAdapter<ResCustomerFollowUpListBean, BaseViewHolder> {
    public CustomerFollowUpListAdapter(List<ResCustomerFollowUpListBean> data) {
        super(R.layout.item_customer_follow_up_list_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResCustomerFollowUpListBean item) {
        // Each of the three fields goes through StringUtil.checkStrNotNull before it is set.
        // addOnClickListener registers the icon so its taps reach the item-child click listener
        // that the owner of the adapter sets, with the row position.
        helper.setText(R.id.tv_name_item_customer_follow_up_list_adapter, StringUtil.checkStrNotNull(item.getUserOfficeName()))
                .setText(R.id.tv_time_item_customer_follow_up_list_adapter, StringUtil.checkStrNotNull(item.getCreateDate()))
                .setText(R.id.tv_content_item_customer_follow_up_list_adapter, StringUtil.checkStrNotNull(item.getContent()))
                .addOnClickListener(R.id.iv_more_operation_item_customer_follow_up_list_adapter);
    }
}
