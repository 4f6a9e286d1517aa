/*
 * Binds each reminder to an item_investment_remind row, filling in the customer name, content and
 * reminder date, and registers child clicks that InvestmentRemindFragment handles.
 */
package com.quanotor.imerchants.modules.workbench.investmentremind;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResInvestmentRemind;

import java.util.List;

class InvestmentRemindAdapter extends BaseQuickAdapter<ResInvestmentRemind.InvestmentRemind, BaseViewHolder> {

    public InvestmentRemindAdapter(List<ResInvestmentRemind.InvestmentRemind> datas) {
        super(R.layout.item_investment_remind, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResInvestmentRemind.InvestmentRemind item) {
        TextView tvCustomerName = (TextView) helper.getView(R.id.tv_customer_name);
        TextView tvRemindContent = (TextView) helper.getView(R.id.tv_remind_content);
        TextView tvRemindTime = (TextView) helper.getView(R.id.tv_remind_time);
        tvCustomerName.setText(item.getCustomerName());
        tvRemindContent.setText(item.getContent());
        tvRemindTime.setText(item.getRemindDate());
        // Status 0 shows the carry-out icon, which the fragment treats as "complete", and any
        // other status shows the delete icon. Clicks on the phone icon, the status icon and the
        // customer name reach the adapter's OnItemChildClickListener with the row position.
        helper.setText(R.id.tv_customer_name, item.getCustomerName())
                .setText(R.id.tv_remind_content, item.getContent())
                .setText(R.id.tv_remind_time, item.getRemindDate())
                .setImageResource(R.id.img_delete_investment_remind, item.getStatus() == 0 ? R.drawable.merchants_reminder_page_carry_out_icon : R.drawable.merchants_reminder_page_delete_icon)
                .addOnClickListener(R.id.img_call_phone)
                .addOnClickListener(R.id.img_delete_investment_remind)
                .addOnClickListener(R.id.tv_customer_name);
    }
}
