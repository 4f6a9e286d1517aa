/*
 * Binds one contract row: it copies the item's dates, price, area, status and customer name into
 * the row's text views. It then picks one of two modes for the bottom status line, and shows or
 * hides the process tag. BaseQuickAdapter calls convert for each row it displays, reusing the
 * views of rows that scrolled away.
 */
package com.quanotor.imerchants.modules.applications.contracts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ContractListBean;

import java.util.List;

public class ContractAdapter extends BaseQuickAdapter<ContractListBean.ListBean, BaseViewHolder> {
    public ContractAdapter(List<ContractListBean.ListBean> data) {
        super(R.layout.adapter_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractListBean.ListBean item) {
        TextView start_time_content = helper.getView(R.id.start_time_content);
        TextView contract_title = helper.getView(R.id.contract_title);
        TextView end_time_content = helper.getView(R.id.end_time_content);
        TextView single_price_content = helper.getView(R.id.single_price_content);
        TextView rent_count_content = helper.getView(R.id.rent_count_content);
        TextView contract_status_content = helper.getView(R.id.contract_status_content);
        TextView contract_status_content_tag = helper.getView(R.id.contract_status_content_tag);
        TextView last_status_content = helper.getView(R.id.last_status_content);
        TextView last_status = helper.getView(R.id.last_status);
        start_time_content.setText(item.getContractStartDate());
        end_time_content.setText(item.getContractEndDate());
        single_price_content.setText(item.getRentPriceStr());
        rent_count_content.setText(item.getLeaseArea());
        contract_status_content.setText(item.getContractStatusStr());
        contract_title.setText(item.getCustomerName());
        // An empty or null expireDays selects the remaining-lease mode, and any text in it selects
        // the expiry mode. Each branch sets the label, the value and the color, because reused row
        // views would otherwise keep a color from an earlier item.
        if (TextUtils.isEmpty(item.getExpireDays())) {
            last_status.setText("剩余租期");
            last_status_content.setText(item.getRemainingLeaseDays());
            // The value is highlighted only when the numeric remaining value exists and is
            // positive. For example, 30 gets partner_FF634A, while 0, a negative number or null
            // falls back to partner_333333.
            if (item.getRemainingLeaseDaysMath() != null
                    && item.getRemainingLeaseDaysMath() > 0) {
                last_status_content.setTextColor(mContext.getResources().getColor(R.color.partner_FF634A));
            } else {
                last_status_content.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
            }
        } else {
            last_status_content.setTextColor(mContext.getResources().getColor(R.color.partner_FF634A));
            last_status.setText("到期未处理");
            last_status_content.setText(item.getExpireDays());
        }
        // The tag is set to GONE rather than just emptied, so it takes no space when the item has
        // no process tag name.
        if (TextUtils.isEmpty(item.getProcessTagShowName())) {
            contract_status_content_tag.setVisibility(View.GONE);
        } else {
            contract_status_content_tag.setVisibility(View.VISIBLE);
            contract_status_content_tag.setText(item.getProcessTagShowName());
        }
    }
}
