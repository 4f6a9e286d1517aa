/*
 * Binds each ResourceInfoBean as a label and value row in item_common_resource_info_adapter, with
 * the key followed by a full-width colon and the value shown as is.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;

import java.util.List;

public class ResourceInfoAdapter extends BaseQuickAdapter<ResourceInfoBean, BaseViewHolder> {
    public ResourceInfoAdapter(List<ResourceInfoBean> data) {
        super(R.layout.item_common_resource_info_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfoBean item) {
        // Empty or null fields are set to an empty string rather than skipped, so a reused row
        // never keeps text from an earlier item.
        if ((!TextUtils.isEmpty(item.getKey()))) {
            helper.setText(R.id.tv_title_item_common_resource_info, item.getKey() + "：");
        } else {
            helper.setText(R.id.tv_title_item_common_resource_info, "");
        }
        if ((!TextUtils.isEmpty(item.getValue()))) {
            helper.setText(R.id.tv_content_item_common_resource_info, item.getValue());
        } else {
            helper.setText(R.id.tv_content_item_common_resource_info, "");
        }
    }
}
