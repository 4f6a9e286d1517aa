/*
 * Binds each related-house record to a list row. The row shows the project name, a combined
 * building-floor-house name, and either the area or the workstation number under a matching title.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.CustomerRelationHouseListBean;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class CustomerIntentionListAdapter extends BaseQuickAdapter<CustomerRelationHouseListBean,
    BaseViewHolder> {

    public CustomerIntentionListAdapter(List<CustomerRelationHouseListBean> data) {
        super(R.layout.item_customer_intention_list_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomerRelationHouseListBean bean) {
        // One test picks both of the last two views. With no workstation name the row shows the
        // area title and the house area; otherwise it shows the workstation title and the
        // workstation name.
        baseViewHolder.setText(R.id.tv_title_content_item_customer_intention_list_adapter, bean.getProjectName())
            .setText(R.id.tv_info_content_item_customer_intention_list_adapter, getHouseFullName(bean.getBuildingName(), bean.getFloorNameStr(), bean.getHouseNameStr()))
            .setText(R.id.tv_area_title_item_customer_intention_list_adapter, TextUtils.isEmpty(bean.getWorkstationName()) ? "面积" : "工位编号")
            .setText(R.id.tv_area_content_item_customer_intention_list_adapter, StringUtil.checkStrNotNull(TextUtils.isEmpty(bean.getWorkstationName()) ? bean.getHouseAreaStr() : bean.getWorkstationName()));
    }

    /**
     * Joins parts up to the first empty one. ("B1", "3F", "301") gives "B1-3F-301", ("B1", "3F",
     * "") gives "B1-3F", and ("B1", "", "301") gives "B1", since an empty floor drops the house
     * too. An empty building gives "--".
     */
    private String getHouseFullName(String buildingName, String floorNameStr, String houseNameStr) {
        if (TextUtils.isEmpty(buildingName)) {
            return "--";
        } else if (TextUtils.isEmpty(floorNameStr)) {
            return buildingName;
        } else if (TextUtils.isEmpty(houseNameStr)) {
            return buildingName + "-" + floorNameStr;
        }
        return buildingName + "-" + floorNameStr + "-" + houseNameStr;
    }
}
