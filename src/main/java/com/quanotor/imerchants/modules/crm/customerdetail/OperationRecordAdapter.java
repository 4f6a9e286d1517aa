/*
 * Binds each operation record to a row showing its content, the user name/office text and the
 * creation date.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.OperationRecordBean;

import java.util.List;

/**
 * 客户详情：操作记录列表Adapter
 */
public class OperationRecordAdapter extends BaseQuickAdapter<OperationRecordBean, BaseViewHolder> {

    public OperationRecordAdapter(List<OperationRecordBean> data) {
        super(R.layout.adapter_operation_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationRecordBean item) {
        TextView tvContent = helper.getView(R.id.record_content);
        TextView tvName = helper.getView(R.id.record_name);
        TextView tvTime = helper.getView(R.id.record_time);

        // The three values are set straight into the views with no placeholder, so a null value
        // leaves its TextView empty.
        tvContent.setText(item.getContent());
        tvName.setText(item.getUserNameOffice());
        tvTime.setText(item.getCreateDate());


    }
}
