/*
 * Binds one project list item to each adapter_project row: name, address, a rounded poster image,
 * and two price-and-rent-rate groups. BaseQuickAdapter calls convert for each row it shows,
 * passing the item at that position. The views suffixed 2 take the work* fields and those suffixed
 * 1 take the house* fields.
 */
package com.quanotor.imerchants.modules.projects;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ProjectListBean;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;

import java.text.NumberFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProjectAdapter extends BaseQuickAdapter<ProjectListBean.ListBean, BaseViewHolder> {

    public ProjectAdapter(List<ProjectListBean.ListBean> data) {
        // The list is held by reference, so a caller that changes it must call
        // notifyDataSetChanged for the rows to update.
        super(R.layout.adapter_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.ListBean item) {
        TextView projectTitle = helper.getView(R.id.project_title);
        TextView projectLocation = helper.getView(R.id.project_location);
        ImageView projectPost = helper.getView(R.id.project_post);

        TextView projectPriceUnit1 = helper.getView(R.id.project_price_unit1);
        TextView projectPriceUnit2 = helper.getView(R.id.project_price_unit2);

        TextView projectPrice1 = helper.getView(R.id.project_price1);
        TextView projectPrice2 = helper.getView(R.id.project_price2);

        TextView projectRentPersent1 = helper.getView(R.id.project_rent_persent1);
        TextView projectRentPersent2 = helper.getView(R.id.project_rent_persent2);

        projectTitle.setText(item.getName());
        projectLocation.setText(item.getHouseAddress());
        //数据填充,海报图
        PartnerImageInterface.getPartnerImage().loadRoundCircleImage(mContext, item.getShowUrl(), projectPost, RoundedCornersTransformation.CornerType.ALL, R.drawable.item_list_page_palaceholder);
        //数据填充，单价
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置返回的数字没有逗号
        numberFormat.setGroupingUsed(false);
        // Grouping is off, so 12500 shows as "12500" rather than "12,500". Fractions keep at most
        // three digits under NumberFormat's defaults, so 3.14159 shows as "3.142".
        projectPrice2.setText(numberFormat.format(item.getWorkAveragePrice()));
        projectPriceUnit2.setText(item.getWorkAveragePriceUnit());
        // The rate string follows the label as-is; a null rate prints as "null".
        projectRentPersent2.setText(String.format("出租率%s", item.getWorkRentRateStr()));
        projectPrice1.setText(numberFormat.format(item.getHouseAveragePrice()));
        projectPriceUnit1.setText(item.getHouseAveragePriceUnit());
        // The house rate is formatted the same way as the work rate above, into the group-1 views.
        projectRentPersent1.setText(String.format("出租率%s", item.getHouseRentRateStr()));
    }
}
