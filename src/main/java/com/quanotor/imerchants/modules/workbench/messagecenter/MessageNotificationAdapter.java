/*
 * Binds each notification to an item_message_normal row. A null or empty title, content or date is
 * shown as an empty string, and every row gets the same reminder icon. The unread badge is VISIBLE
 * only when readFlag is 0. For any other value it is INVISIBLE, so it still takes up its space.
 * The list passed to the constructor is held by reference, so changes the fragment makes show up
 * after notifyDataSetChanged.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResNotificationList;

import java.util.List;

/*通知列表单个item适配器*/
class MessageNotificationAdapter extends BaseQuickAdapter<ResNotificationList.Notification, BaseViewHolder> {
    public MessageNotificationAdapter(List<ResNotificationList.Notification> notifications) {
        super(R.layout.item_message_normal, notifications);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResNotificationList.Notification item) {
        holder.setText(R.id.tv_message_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                .setText(R.id.tv_message_content, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent())
                .setText(R.id.tv_message_time, !TextUtils.isEmpty(item.getCreateDate()) ? item.getCreateDate() : "")
                .setImageResource(R.id.img_notice, R.drawable.workbench_page_merchants_reminder_icon)
                .setVisible(R.id.qrb_notification_num, item.getReadFlag() == 0);
    }
}
