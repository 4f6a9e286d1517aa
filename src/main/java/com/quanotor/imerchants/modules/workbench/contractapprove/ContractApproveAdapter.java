/*
 * Binds each contract approval record to an item_contract_approve row, taking the status label,
 * text color and header background from three parallel arrays indexed by the record's audit
 * status. The list type given at construction decides which date the row shows.
 */
package com.quanotor.imerchants.modules.workbench.contractapprove;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResProcessList;

import java.util.List;

class ContractApproveAdapter extends BaseQuickAdapter<ResProcessList.ContractApprove, BaseViewHolder> {
    /**
     * colors, bgColors and status are parallel: index i of each belongs to audit status i, so only
     * 0–3 work and any other value throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors = {R.color.partner_FFC270, R.color.partner_20D1AA, R.color.partner_F32C3C, R.color.partner_999999};
    private int[] bgColors = {R.color.partner_14FFC270, R.color.partner_1420D1AA, R.color.partner_14F32C3C, R.color.partner_14999999};
    private String[] status = {"审核中", "审核通过", "审核不通过", "已关闭"};
    private int mStatus;

    public ContractApproveAdapter( List<ResProcessList.ContractApprove> data,int status) {
        super(R.layout.item_contract_approve, data);
        mStatus = status;
    }

    @Override protected void convert(BaseViewHolder helper, ResProcessList.ContractApprove item) {
        helper.setText(R.id.tv_process_type, item.getProcessTypeName())
                .setText(R.id.tv_process_title, item.getProcessTitle())
                .setText(R.id.tv_user_name, item.getCreateUserName())
                .setText(R.id.tv_create_time_tip, mStatus == 2 ? "上一审核时间" : "发起时间")
                .setText(R.id.tv_create_time, mStatus == 2 ? item.getFrontNodeAuditDate() : item.getCreateDate())
                .setText(R.id.tv_audit_status, status[item.getAuditStatus()])
                .setTextColor(R.id.tv_audit_status, ContextCompat.getColor(mContext, colors[item.getAuditStatus()]))
                .setBackgroundColor(R.id.rl_bench_header, ContextCompat.getColor(mContext, bgColors[item.getAuditStatus()]));
    }
}
