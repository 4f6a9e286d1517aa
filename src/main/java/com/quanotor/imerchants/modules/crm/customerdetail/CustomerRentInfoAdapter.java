/*
 * Binds one customer detail row whose right side takes one of four forms: a nested list of channel
 * contacts, a nested list of contacts, a flow of tag chips, or a plain text value. The form is
 * chosen from the CustomerRentInfoBean in that order of priority. Each branch sets the visibility
 * of all three content views, because rows are recycled and would otherwise keep the previous
 * row's layout.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CustomerRentInfoAdapter extends BaseQuickAdapter<CustomerRentInfoBean, BaseViewHolder> {

    public CustomerRentInfoAdapter(List<CustomerRentInfoBean> data) {
        super(R.layout.item_customer_rent_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerRentInfoBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title_item_merchants_info);
        TextView companyName = helper.getView(R.id.tv_content_item_merchants_info);
        RecyclerView rcvContent = helper.getView(R.id.right_rcv);
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        tvTitle.setText(item.getTitle());
        // Channel rows are picked by type alone, even if contacts or tags are also set. A fresh
        // LinearLayoutManager and adapter are attached on every bind.
        if (item.getType() == CustomerRentInfoBean.TYPE_CHANNEL) {
            rcvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rcvContent.setAdapter(new CustomerChannelContactAdapter(item.getChannelContactList()));
            companyName.setVisibility(View.GONE);
            rcvContent.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            // A row with neither a non-empty contact list nor a non-empty tag list falls through
            // to the text form; null and empty lists count the same.
            if ((null != item.getContactListBeans() && item.getContactListBeans().size() > 0) || (null != item.getTags() && item.getTags().size() > 0)) {
                // Contacts win over tags: a row that has both shows only the contacts.
                if (null != item.getContactListBeans() && item.getContactListBeans().size() > 0) {
                    rcvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rcvContent.setAdapter(new CustomerContactAdapter(item.getContactListBeans()));
                    companyName.setVisibility(View.GONE);
                    rcvContent.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                    companyName.setVisibility(View.GONE);
                    rcvContent.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    tagFlowLayout.setAdapter(new TagAdapter<String>(item.getTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String bean) {
                            // Inflated with attachToRoot false, so TagFlowLayout adds the view
                            // itself.
                            TextView tv = (TextView) mLayoutInflater.inflate(
                                    R.layout.item_tag_tv, tagFlowLayout, false);
                            tv.setText(bean);
                            return tv;
                        }
                    });
                }
            } else {
                companyName.setVisibility(View.VISIBLE);
                rcvContent.setVisibility(View.GONE);
                tagFlowLayout.setVisibility(View.GONE);
                // The content goes through StringUtil.checkStrNotNull with "--" as the second
                // argument.
                helper.setText(R.id.tv_content_item_merchants_info, StringUtil.checkStrNotNull(item.getContent(), "--"));
            }
        }
    }
}
