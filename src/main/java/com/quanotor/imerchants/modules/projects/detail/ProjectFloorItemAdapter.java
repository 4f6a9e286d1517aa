/*
 * Binds a single house or workstation cell inside a floor row, in one of two layouts fixed when
 * the adapter is built. The grid form colours the whole cell by status and shows name, area or
 * code, contract expiry and customer count. The list form shows a merchants-type chip, an
 * estimated or actual price, the contract date or asset name, and the contract status. The house
 * flag decides between name and area for houses and code for workstations.
 */
package com.quanotor.imerchants.modules.projects.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ProjectBuildingHouseBean;

import java.util.List;

public class ProjectFloorItemAdapter extends BaseQuickAdapter<ProjectBuildingHouseBean, BaseViewHolder> {

    /**
     * Cell backgrounds indexed by status modulo the array length, so a status of 5 wraps to index
     * 0.
     */
    int[] drawables = new int[]{
            R.drawable.rc_solid_dddddd_ffffff_3,
            R.drawable.rc_solid_f4f5f6_3,
            R.drawable.rc_solid_20d1aa_3,
            R.drawable.rc_solid_f4f5f6_3,
            R.drawable.rc_solid_ff634a_3};
    private boolean isBigView;
    private boolean isHouse;

    public ProjectFloorItemAdapter(boolean isBig, boolean isHouse, List<ProjectBuildingHouseBean> data) {
        // The layout is chosen once here, so the grid/list mode of an instance cannot change; the
        // floor adapter builds a new instance per bind instead.
        super(isBig ? R.layout.adapter_project_floor_item : R.layout.adapter_project_floor_item_list, data);
        isBigView = isBig;
        this.isHouse = isHouse;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBuildingHouseBean item) {
        if (isBigView) {
            LinearLayout root = helper.getView(R.id.item_root);
            // Status 4 selects the last entry; statuses 2 and 4 are also the ones that switch the
            // text to white below.
            root.setBackgroundResource(drawables[item.getStatus() % drawables.length]);
            TextView houseName = helper.getView(R.id.house_name);
            TextView houseArea = helper.getView(R.id.station_name);
            TextView contractTime = helper.getView(R.id.contract_count);
            TextView customerCount = helper.getView(R.id.customer_count);
            // The text colour is set in both branches because cells are recycled; setting only one
            // case would leave the colour of a previous item.
            if (item.getStatus() == 2 || item.getStatus() == 4) {
                houseName.setTextColor(mContext.getResources().getColor(R.color.white));
                houseArea.setTextColor(mContext.getResources().getColor(R.color.white));
                contractTime.setTextColor(mContext.getResources().getColor(R.color.white));
                customerCount.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                houseName.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
                houseArea.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
                contractTime.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
                customerCount.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
            }
            houseName.setText(item.getHouseName());
            //合同到期情况
            if (TextUtils.isEmpty(item.getExpireTime())) {
                contractTime.setVisibility(View.GONE);
            } else {
                contractTime.setVisibility(View.VISIBLE);
                contractTime.setText(String.format("%s到期", item.getExpireTime()));
            }
            //客户数量
            if (item.getCustomerCount() > 0) {
                customerCount.setVisibility(View.VISIBLE);
                customerCount.setText(String.format("客户(%d)", item.getCustomerCount()));
            } else {
                customerCount.setVisibility(View.GONE);
            }

            if (isHouse) {
                // A non-empty workstation count takes priority over area: "3" shows "工位(3)",
                // otherwise an area of "120" shows "120㎡".
                if (TextUtils.isEmpty(item.getWorkStationCount())) {
                    houseArea.setText(String.format("%s㎡", item.getHouseArea()));
                } else {
                    houseArea.setText(String.format("工位(%s)", item.getWorkStationCount()));
                }
            } else {
                // Workstation cells show their code in place of an area.
                houseArea.setText(item.getCode());
            }

        } else {
            TextView houseName = helper.getView(R.id.house_name);
            TextView itemStatus = helper.getView(R.id.item_status);
            TextView itemTime = helper.getView(R.id.item_time);
            TextView itemPreStatus = helper.getView(R.id.item_pre_status);
            TextView itemPrice = helper.getView(R.id.item_price);
            TextView itemArea = helper.getView(R.id.item_area);
            TextView itemContractStatus = helper.getView(R.id.item_contract_status);
            // Merchants types 0, 1 and 2 each set chip text, colour and background; any other
            // value hides the chip.
            switch (item.getMerchantsType()) {
                case 0:
                    itemStatus.setVisibility(View.VISIBLE);
                    itemStatus.setBackgroundResource(R.drawable.rc_solid_dddddd_ffffff_1);
                    itemStatus.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
                    itemStatus.setText("可招商");
                    break;
                case 1:
                    itemStatus.setVisibility(View.VISIBLE);
                    itemStatus.setBackgroundResource(R.drawable.rc_solid_297dadff_1);
                    itemStatus.setTextColor(mContext.getResources().getColor(R.color.partner_7DADFF));
                    itemStatus.setText("自用");
                    break;
                case 2:
                    itemStatus.setVisibility(View.VISIBLE);
                    itemStatus.setBackgroundResource(R.drawable.rc_solid_f4f5f6_1);
                    itemStatus.setTextColor(mContext.getResources().getColor(R.color.partner_333333));
                    itemStatus.setText("已租");
                    break;
                default:
                    itemStatus.setVisibility(View.GONE);
                    break;
            }
            // An estimated price takes priority and shows the pre-status label. Without one, the
            // label is hidden and the actual price is shown only if it is non-empty.
            if (TextUtils.isEmpty(item.getEstimatePriceStr())) {
                itemPreStatus.setVisibility(View.GONE);
                itemPrice.setVisibility(TextUtils.isEmpty(item.getActualPriceStr()) ? View.GONE : View.VISIBLE);
                itemPrice.setText(item.getActualPriceStr());
            } else {
                itemPreStatus.setVisibility(View.VISIBLE);
                itemPrice.setText(item.getEstimatePriceStr());
            }
            if (isHouse) {
                houseName.setText(item.getHouseName());
                // The contract date is shown when present; otherwise the asset name fills the same
                // slot.
                itemTime.setText(TextUtils.isEmpty(item.getContractDateStr()) ? item.getAssetName() : item.getContractDateStr());
                // The area slot shows the workstation count with a 工位 suffix when present,
                // otherwise the house area with ㎡, for example "80㎡".
                itemArea.setText(TextUtils.isEmpty(item.getWorkStationCount()) ? (item.getHouseArea() + "㎡") : (item.getWorkStationCount() + "工位"));
                itemContractStatus.setText(item.getContraceStatusStr());
            } else {
                // Workstation rows use the code as their title and leave the area slot unchanged.
                houseName.setText(item.getCode());
                itemTime.setText(TextUtils.isEmpty(item.getContractDateStr()) ? item.getAssetName() : item.getContractDateStr());
                itemContractStatus.setText(item.getContraceStatusStr());
            }
        }
    }
}
