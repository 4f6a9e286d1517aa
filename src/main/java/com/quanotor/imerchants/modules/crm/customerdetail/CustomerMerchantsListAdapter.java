/*
 * Binds title/content rows into item_merchants_info, with an option to hide each row's bottom
 * divider.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class CustomerMerchantsListAdapter extends BaseQuickAdapter<MerchantInfoListBean, BaseViewHolder> {

    /**
     * Stays false unless the two-argument constructor passes true; when true, no row shows its
     * divider.
     */
    private boolean mNotDivider;

    public CustomerMerchantsListAdapter(List<MerchantInfoListBean> data) {
        super(R.layout.item_merchants_info, data);
    }

    public CustomerMerchantsListAdapter(List<MerchantInfoListBean> data, boolean notDivider) {
        super(R.layout.item_merchants_info, data);
        this.mNotDivider = notDivider;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantInfoListBean item) {
        // Both branches set the visibility, because a recycled row keeps whatever state it was
        // last given.
        if (mNotDivider) {
            helper.getView(R.id.bottom_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
        }

        // The title is set as is, while the content goes through StringUtil.checkStrNotNull with
        // "--" as the second argument.
        helper.setText(R.id.tv_title_item_merchants_info, item.getTitle())
                .setText(R.id.tv_content_item_merchants_info, StringUtil.checkStrNotNull(item.getContent(),"--"));
    }
}
