/*
 * Binds each reminder to item_customer_remind_list: content and creator name as given, the remind
 * date split across a date view and a time view, and a status label. The remind date arrives as
 * yyyy-MM-dd HH:mm text, is parsed to milliseconds and is then printed with the two patterns
 * below. Its dashes therefore become slashes in the date view, and a value ending 09:30 shows
 * 09:30 as the time.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerRemindListBean;

import java.util.Date;
import java.util.List;

class CustomerRemindListAdapter extends BaseQuickAdapter<ResCustomerRemindListBean, BaseViewHolder> {

    private String datePattern = "yyyy/MM/dd";
    private String timePattern = "HH:mm";

    public CustomerRemindListAdapter(List<ResCustomerRemindListBean> data) {
        super(R.layout.item_customer_remind_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResCustomerRemindListBean item) {
        TextView tvRemindContent = helper.getView(R.id.tv_remind_content);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvRemindTime = helper.getView(R.id.tv_remind_time);
        TextView tvRemindDate = helper.getView(R.id.tv_remind_date);
        tvRemindContent.setText(item.getContent());
        tvUserName.setText(item.getCreateUserName());
        // An empty date leaves both the date and time views untouched.
        if (!TextUtils.isEmpty(item.getRemindDate())) {
            long dateStamp = TimeUtils.string2Millis(item.getRemindDate(), "yyyy-MM-dd HH:mm");
            tvRemindDate.setText(TimeUtils.date2String(new Date(dateStamp), datePattern));
            tvRemindTime.setText(TimeUtils.date2String(new Date(dateStamp), timePattern));
        }
        // Lets the activity's item-child listener receive taps on the more icon.
        helper.addOnClickListener(R.id.img_more);
        // Status 0 shows 待处理 in partner_317EFF; any other value shows 已完成 in partner_999999.
        helper.setText(R.id.tv_remind_status,item.getStatus()==0?"待处理":"已完成");
        helper.setTextColor(R.id.tv_remind_status,ContextCompat.getColor(mContext,item.getStatus()==0?(R.color.partner_317EFF):(R.color.partner_999999)));
    }
}
