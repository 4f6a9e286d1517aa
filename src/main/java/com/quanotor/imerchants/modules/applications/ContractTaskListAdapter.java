/*
 * Binds one audit task per row of a vertical timeline. The audit status is an index into two
 * parallel arrays that give the status label and the remark colour. The task type and audit status
 * decide which fields, time and dot are shown. The row's adapter position decides which connector
 * lines show, so the chain is broken above the first row and below the last.
 */
package com.quanotor.imerchants.modules.applications;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResListTaskBean;

import java.util.List;

/**
 * 合同审核进度 adapter
 */
class ContractTaskListAdapter extends BaseQuickAdapter<ResListTaskBean, BaseViewHolder> {
    /**
     * Indexes 0 to 3 line up with colors, so status s gives label status[s] and remark colour
     * colors[s]. getAuditStatus() must stay within this range.
     */
    private String[] status = {"运行中", "通过:", "不通过:", "关闭:"};
    private int[] colors = {R.color.partner_999999, R.color.partner_317EFF, R.color.partner_F32C3C, R.color.partner_999999};

    public ContractTaskListAdapter(List<ResListTaskBean> data) {
        super(R.layout.item_contract_audit_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResListTaskBean item) {
        // A null audit status gives an empty label and the partner_999999 remark colour.
        helper.setText(R.id.tv_audit_deliver, item.getTransferContent())
                .setText(R.id.tv_audit_event, item.getNodeName())
                .setText(R.id.tv_personnel, item.getTaskUserNames())
                .setText(R.id.tv_audit_status, item.getAuditStatus() == null ? "" : status[item.getAuditStatus()])
                .setText(R.id.tv_audit_remark, item.getAuditOpinion())
                .setTextColor(R.id.tv_audit_remark, ContextCompat.getColor(mContext, item.getAuditStatus() == null ? R.color.partner_999999 : colors[item.getAuditStatus()]));

        // The time and visibility settings in this block apply only when a task type is set.
        if (item.getTaskType() != null) {
            // updateDate holds epoch milliseconds as a string, parsed with Long.parseLong and
            // formatted as "yyyy-MM-dd HH:mm"; an empty value shows "".
            helper.setText(R.id.tv_audit_time, !TextUtils.isEmpty(item.getUpdateDate()) ? TimeUtils.millis2String(Long.parseLong(item.getUpdateDate()), "yyyy-MM-dd HH:mm") : "");
            helper.getView(R.id.tv_start_task).setVisibility(item.getTaskType() != null && item.getTaskType() == 1 ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_audit_deliver).setVisibility(TextUtils.isEmpty(item.getTransferContent()) ? View.GONE : View.VISIBLE);

            // Task type 1 hides the status and remark and always shows the time.
            if (item.getTaskType() == 1) {
                helper.getView(R.id.tv_audit_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_audit_remark).setVisibility(View.GONE);
                helper.getView(R.id.tv_audit_time).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_audit_status).setVisibility(item.getAuditStatus() != null && item.getAuditStatus() != 0 ? View.VISIBLE : View.GONE);
                // && binds tighter than ||, so the remark hides when the status is 0 or the
                // opinion is empty. A null status with opinion "x" stays visible.
                helper.getView(R.id.tv_audit_remark).setVisibility(item.getAuditStatus() != null && item.getAuditStatus() == 0 || TextUtils.isEmpty(item.getAuditOpinion()) ? View.GONE : View.VISIBLE);
                // The time shows only when a date is present and the status is set and non-zero.
                helper.getView(R.id.tv_audit_time).setVisibility(!TextUtils.isEmpty(item.getUpdateDate()) && item.getAuditStatus() != null && item.getAuditStatus() != 0 ? View.VISIBLE : View.GONE);
            }
        }
        // The grey dot appears only when the status is null and the task type is set and is not 1;
        // every other case, including a null task type, gets the blue dot.
        helper.setBackgroundRes(R.id.tvDot, item.getAuditStatus() == null && item.getTaskType() != null && item.getTaskType() != 1 ? R.drawable.circle_grey : R.drawable.circle_blue);


        // With three rows, row 0 hides its top line, row 1 shows both and row 2 hides its end
        // line; a single row hides both.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 0 && adapterPosition == getData().size() - 1) {
            helper.getView(R.id.tv_end_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_top_line).setVisibility(View.INVISIBLE);
        } else if (adapterPosition == 0) {
            helper.getView(R.id.tv_end_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_line).setVisibility(View.INVISIBLE);
        } else if (adapterPosition == getData().size() - 1) {
            helper.getView(R.id.tv_end_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_top_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_end_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_line).setVisibility(View.VISIBLE);
        }

        // Task type 1 hides the node name and shows the personnel only when names exist.
        if (item.getTaskType() != null && item.getTaskType() == 1) {
            helper.getView(R.id.tv_audit_event).setVisibility(View.GONE);
            helper.getView(R.id.tv_personnel).setVisibility(TextUtils.isEmpty(item.getTaskUserNames()) ? View.GONE : View.VISIBLE);
            helper.setTextColor(R.id.tv_personnel, ContextCompat.getColor(mContext, R.color.partner_666666));
        } else if (item.getTaskType() != null && item.getTaskType() == 3) {
            helper.getView(R.id.tv_audit_event).setVisibility(View.GONE);
            // This replaces the user names set at the top of convert, so task type 3 never shows
            // them.
            helper.setText(R.id.tv_personnel, "流程结束");
            helper.setTextColor(R.id.tv_personnel, ContextCompat.getColor(mContext, R.color.partner_999999));
            helper.getView(R.id.tv_personnel).setVisibility(View.VISIBLE);
        } else {
            // Other task types, including a null one, show the node name and personnel only when
            // each is non-empty.
            helper.getView(R.id.tv_audit_event).setVisibility(TextUtils.isEmpty(item.getNodeName()) ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_personnel).setVisibility(TextUtils.isEmpty(item.getTaskUserNames()) ? View.GONE : View.VISIBLE);
            helper.setTextColor(R.id.tv_personnel, ContextCompat.getColor(mContext, R.color.partner_666666));
        }
    }
}
