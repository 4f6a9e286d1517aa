/*
 * Binds each notice message to one row of the item_message_normal layout: the base adapter calls
 * convert for every displayed item, which fills in the type label, title, creation time and a
 * fixed reminder icon, and shows the unread badge depending on the read flag.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageBean;

import java.util.List;

/*通知公告列表单个item适配器*/
class MessageNoticeAdapter extends BaseQuickAdapter<ResMessageBean.MessageBean, BaseViewHolder> {
    public MessageNoticeAdapter(List<ResMessageBean.MessageBean> MessageBeans) {
        super(R.layout.item_message_normal, MessageBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResMessageBean.MessageBean item) {
        // Null or empty strings are replaced with "" so a reused row never keeps text from a
        // previous item. The badge shows only when getReaded() is exactly 0, so any other value
        // hides it.
        holder.setText(R.id.tv_message_title, TextUtils.isEmpty(item.getTypeStr()) ? "" : item.getTypeStr())
                .setText(R.id.tv_message_content, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                .setText(R.id.tv_message_time, !TextUtils.isEmpty(item.getCreateDate()) ? item.getCreateDate() : "")
                .setImageResource(R.id.img_notice, R.drawable.workbench_page_merchants_reminder_icon)
                .setVisible(R.id.qrb_notification_num, item.getReaded() == 0);
    }
}
