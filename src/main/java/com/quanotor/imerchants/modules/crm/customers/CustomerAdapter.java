/*
 * Binds each customer record to a list row: the name, an owner line built from the belong-user and
 * office names, a follow-up section shown only when follow content exists, and a nested list of
 * tag strings. convert assembles the tags from the stage, channel, visit-time and needs fields,
 * skipping empty ones, then passes them to initTags, which gives the nested RecyclerView a new
 * flow layout manager and tag adapter on every bind.
 */
package com.quanotor.imerchants.modules.crm.customers;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ResCustomerList;
import com.quanotor.imerchants.base.layoutmanager.FlowLayoutManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends BaseQuickAdapter<ResCustomerList.ListBean, BaseViewHolder> {
    public CustomerAdapter(List<ResCustomerList.ListBean> data) {
        super(R.layout.adapter_customer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResCustomerList.ListBean item) {
        TextView customerTitle = helper.getView(R.id.customer_title);
        TextView customerFollower = helper.getView(R.id.customer_follower);
        RecyclerView rcyTags = helper.getView(R.id.rcy_tags);
        customerTitle.setText(item.getName());
        // The owner text falls back to "--" whenever the user name is empty, even if an office
        // name is present; user "Li" with office "East" reads "Li-East".
        if (TextUtils.isEmpty(item.getBelongUserName())) {
            customerFollower.setText("--");
        } else {
            if (TextUtils.isEmpty(item.getBelongOfficeName())) {
                customerFollower.setText(item.getBelongUserName());
            } else {
                customerFollower.setText(MessageFormat.format("{0}-{1}", item.getBelongUserName(), item.getBelongOfficeName()));
            }
        }

        //重组数据
        List<String> datas = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getMerchantsStageName())) {
            datas.add(item.getMerchantsStageName());
        }

        // With both the id string and the name the tag reads "id-name", with only the id string it
        // is the id alone, and a name without an id string adds no tag.
        if (!TextUtils.isEmpty(item.getChannelIdStr()) && !TextUtils.isEmpty(item.getChannelName())) {
            datas.add(MessageFormat.format("{0}-{1}", item.getChannelIdStr(), item.getChannelName()));
        } else if (!TextUtils.isEmpty(item.getChannelIdStr())) {
            datas.add(item.getChannelIdStr());
        }

        if (!TextUtils.isEmpty(item.getVisitingTime())) {
            datas.add(item.getVisitingTime() + "来访");
        }

        if (!TextUtils.isEmpty(item.getNeedsStr())) {
            datas.add(item.getNeedsStr());
        }

        //填写信息
        helper.setGone(R.id.csl_dynamic, !TextUtils.isEmpty(item.getFollowContent()));
        // The follow section is shown only when the follow content is non-empty, so the title text
        // here matters only in that case.
        helper.setText(R.id.tv_dynamic_title, item.getFollowContent());
        // A null or empty follow date is shown as an empty string.
        helper.setText(R.id.tv_dynamic_time, TextUtils.isEmpty(item.getFollowDate()) ? "" : item.getFollowDate());
        initTags(rcyTags, datas);
    }

    /**
     * A new layout manager and adapter are attached on every bind, so a recycled row never keeps
     * the tags of the item it showed before.
     */
    private void initTags(RecyclerView rcyTags, List<String> datas) {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(true);
        rcyTags.setLayoutManager(flowLayoutManager);
        CustomerTagAdapter customerTagAdapter = new CustomerTagAdapter(datas);
        rcyTags.setAdapter(customerTagAdapter);
    }

    /**
     * Renders each tag string into the tv_tag view of one tag item layout.
     */
    private class CustomerTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CustomerTagAdapter(List<String> datas) {
            super(R.layout.item_customer_tag, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_tag, item);
        }
    }
}
