/*
 * Binds each contract-history entry to the item_contract_history row, filling three text views
 * from the entry.
 */
package com.quanotor.imerchants.modules.applications;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResContractHistoryList;

import java.util.List;

class ContractHistoryAdapter extends BaseQuickAdapter<ResContractHistoryList, BaseViewHolder> {


    public ContractHistoryAdapter(List<ResContractHistoryList> data) {
        super(R.layout.item_contract_history, data);
    }

    /**
     * BaseQuickAdapter calls this for each row; the audit date, title and content strings go
     * straight into their text views without formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResContractHistoryList item) {
        helper.setText(R.id.tv_audit_date, item.getAuditDate())
                .setText(R.id.tv_history_title, item.getTitle())
                .setText(R.id.tv_history_content, item.getContent());
    }
}
