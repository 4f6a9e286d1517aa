/*
 * Binds each contract bean to one row of the item_agreement_adapter layout for a RecyclerView.
 * convert copies the dates, rent price, lease area, status and customer name straight into text
 * views. It then chooses one of two title/value pairs for the remaining-or-expired slot, and shows
 * or hides a process tag.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResProjectContractBean;

import java.util.List;

public class AgreementAdapter extends BaseQuickAdapter<ResProjectContractBean, BaseViewHolder> {
    public AgreementAdapter(List<ResProjectContractBean> data) {
        super(R.layout.item_agreement_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResProjectContractBean item) {
        TextView tvStartTime = helper.getView(R.id.tv_start_time_content_item_agreement_adapter);
        TextView tvTitleTop = helper.getView(R.id.tv_title_item_agreement_adapter);
        TextView tvEndTime = helper.getView(R.id.tv_end_time_content_item_agreement_adapter);
        TextView tvRentPrice = helper.getView(R.id.tv_rent_price_content_item_agreement_adapter);
        TextView tvRentCount = helper.getView(R.id.tv_rent_count_content_item_agreement_adapter);
        TextView tvAgreementStatus = helper.getView(R.id.tv_agreement_status_content_item_agreement_adapter);
        TextView tvExpiredRemain = helper.getView(R.id.tv_expired_remain_content_item_agreement_adapter);
        TextView tvExpiredRemainTitle = helper.getView(R.id.tv_expired_remain_title_item_agreement_adapter);
        TextView tvStatusTag = helper.getView(R.id.contract_status_content_tag);

        tvStartTime.setText(item.getContractStartDate());
        tvEndTime.setText(item.getContractEndDate());
        tvRentPrice.setText(item.getRentPriceStr());
        tvRentCount.setText(item.getLeaseArea());
        tvAgreementStatus.setText(item.getContractStatusStr());
        tvTitleTop.setText(item.getCustomerName());
        // A non-empty getExpireDays selects the expired branch. Only when it is null or empty does
        // the row show remaining lease days. Both title and value are switched in each branch, so
        // the pair always matches.
        if (TextUtils.isEmpty(item.getExpireDays())) {
            tvExpiredRemainTitle.setText("剩余租期");
            tvExpiredRemain.setText(item.getRemainingLeaseDays());
            // The colour follows getRemainingLeaseDaysMath rather than the display string. Any
            // value above zero, e.g. 15, gets partner_FF634A; zero or a negative value gets
            // partner_333333.
            if(item.getRemainingLeaseDaysMath() > 0){
                tvExpiredRemain.setTextColor(mContext.getResources().getColor(R.color.partner_FF634A));
            }else {
                tvExpiredRemain.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
            }
        } else {
            tvExpiredRemainTitle.setText("到期未处理");
            tvExpiredRemain.setText(item.getExpireDays());
        }
        // The tag is hidden when there is no process tag name and shown with that name otherwise.
        // Both branches set visibility because RecyclerView reuses row views across items.
        if (TextUtils.isEmpty(item.getProcessTagShowName())){
            tvStatusTag.setVisibility(View.GONE);
        }else {
            tvStatusTag.setVisibility(View.VISIBLE);
            tvStatusTag.setText(item.getProcessTagShowName());
        }
    }
}
