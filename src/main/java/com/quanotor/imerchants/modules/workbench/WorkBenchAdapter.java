/*
 * Binds workbench list rows of three kinds, chosen by each item's type: a contract reminder card,
 * a process summary card and an empty card. Each See-more or row tap gets a fresh click listener
 * that holds the adapter; the reminder row's customer listener also holds the item.
 */
package com.quanotor.imerchants.modules.workbench;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.WorkBenchListBean;

import java.util.List;

class WorkBenchAdapter extends BaseMultiItemQuickAdapter<WorkBenchListBean, BaseViewHolder> {

    /**
     * Item types are mapped to layouts here; only types 0, 1 and 2 have a registered layout.
     */
    public WorkBenchAdapter(Context context, List<WorkBenchListBean> items) {
        super(items);
        addItemType(1, R.layout.item_work_bench_merchants);
        addItemType(0, R.layout.item_work_bench_contract);
        addItemType(2, R.layout.item_work_bench_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBenchListBean item) {
        final int itemViewType = item.getItemType();
        switch (itemViewType) {
            case 0://合同提醒
                helper.setText(R.id.tv_customer, item.getCustomerName());
                helper.setText(R.id.tv_remind_time, item.getRemindDate());
                helper.setText(R.id.tv_remind, item.getContent());
                helper.getView(R.id.tv_see_more).setOnClickListener(new WorkBenchRemindSeeMoreClickListener(this));
                // Listeners are recreated on every bind, so a recycled row always opens the
                // customer of the item it now shows.
                helper.getView(R.id.rl_customer).setOnClickListener(new WorkBenchRemindCustomerClickListener(this, item));
                break;
            case 1://招商流程
                // Counts are wrapped in String.valueOf because an int argument would pick the
                // setText overload that takes a string resource id.
                helper.setText(R.id.tv_mine_process_count, String.valueOf(item.getMineProcessCount()))
                        .setText(R.id.tv_todo_process_count, String.valueOf(item.getTodoProcessCount()));
                helper.getView(R.id.tv_see_more).setOnClickListener(new WorkBenchProcessSeeMoreClickListener(this));
                break;
            case 2://空数据
                final View seeMorePartnerBtn = helper.getView(R.id.tv_see_more);
                seeMorePartnerBtn.setOnClickListener(new WorkBenchEmptySeeMoreClickListener(this));
                break;
        }
    }
}
