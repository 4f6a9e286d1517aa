/*
 * Binds one row per floor. Each row shows the floor name and a total, and below them a nested list
 * of that floor's units. The two mode flags choose between rented houses and workstations and
 * between a four-column grid and a plain list. For every bind the row gets a fresh
 * ProjectFloorItemAdapter over a new list, filled from the matching list on the floor bean. A
 * click on a unit opens ResourceDetailActivity with the unit's id and a type flag, and the flag
 * depends on the mode.
 */
package com.quanotor.imerchants.modules.projects.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ProjectBuildingHouseBean;
import com.quanotor.imerchants.base.beans.ProjectDetailBean;
import com.quanotor.imerchants.modules.projects.resourcedetail.ResourceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProjectFloorAdapter extends BaseQuickAdapter<ProjectDetailBean.ListBean, BaseViewHolder> {
    /**
     * True selects the four-column grid and the *ViewList data; false selects the linear list and
     * the *List data.
     */
    private boolean isBigView;
    /**
     * True shows houses (area totals, house ids); false shows workstations (counts, station ids).
     */
    private boolean isHouse;

    public ProjectFloorAdapter(List<ProjectDetailBean.ListBean> data, boolean isHouse, boolean isBigView) {
        super(R.layout.adapter_project_floor, data);
        this.isBigView = isBigView;
        this.isHouse = isHouse;
    }

    /**
     * Only changes the flags; rows already on screen keep their old layout until the adapter is
     * notified and they are bound again.
     */
    public void setMode(boolean isHouse, boolean isBigView) {
        this.isBigView = isBigView;
        this.isHouse = isHouse;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBean.ListBean item) {
        TextView floorName = helper.getView(R.id.floor_name);
        TextView houseCount = helper.getView(R.id.floor_station_count);
        TextView countType = helper.getView(R.id.floor_count_type);
        RecyclerView stations = helper.getView(R.id.stations);
        floorName.setText(item.getFloorName());
        // A new list and inner adapter are made on each bind, because the inner adapter's item
        // layout is fixed in its constructor by the grid/list flag.
        List<ProjectBuildingHouseBean> stationsData = new ArrayList<>();
        ProjectFloorItemAdapter adapter = new ProjectFloorItemAdapter(isBigView, isHouse, stationsData);
        // Row views are recycled, so the dividers are added only the first time; without this
        // check every rebind would stack another pair.
        if (stations.getItemDecorationCount() == 0) {
            DividerItemDecoration spaceItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
            spaceItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));
            stations.addItemDecoration(spaceItemDecoration);

            DividerItemDecoration spaceItemDecoration1 = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            spaceItemDecoration1.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));
            stations.addItemDecoration(spaceItemDecoration1);
        }
        // Both click listeners read stationsData, the same list handed to the inner adapter, so
        // the position matches the shown item.
        if (isHouse) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("detail_id", stationsData.get(position).getHouseId());
                    // detail_type 0 marks a house for ResourceDetailActivity; the station branch
                    // sends 1 together with getId instead of getHouseId.
                    intent.putExtra("detail_type", 0);
                    mContext.startActivity(intent);
                }
            });
            countType.setText("管理面积：");
            // An empty or null area is shown as "0㎡"; an area of "250" gives "250㎡".
            houseCount.setText((TextUtils.isEmpty(item.getHouseAreaCount()) ? "0" : item.getHouseAreaCount()) + "㎡");
            if (isBigView) {
                // In house mode the layout manager and padding are set only when the source list
                // is non-null, so a recycled row keeps whatever an earlier bind set.
                if (item.getHouseViewList() != null) {
                    if (item.getHouseViewList() != null) {
                        stationsData.addAll(item.getHouseViewList());
                    }
                    // The grid uses 16dp padding on both sides, while the list form below pads
                    // only the right edge.
                    stations.setLayoutManager(new GridLayoutManager(mContext, 4));
                    stations.setPadding(DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16), 0);
                }
            } else {
                if (item.getHouseList() != null) {
                    if (item.getHouseList() != null) {
                        stationsData.addAll(item.getHouseList());
                    }
                    stations.setLayoutManager(new LinearLayoutManager(mContext));
                    stations.setPadding(0, 0, DensityUtil.dp2px(16), 0);
                }
            }
        } else {
            countType.setText("管理工位：");
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("detail_id", stationsData.get(position).getId());
                    intent.putExtra("detail_type", 1);
                    mContext.startActivity(intent);
                }
            });
            // The workstation count is shown with the 个 suffix, so 12 gives "12个".
            houseCount.setText(item.getWorkstationCount() + "个");
            if (isBigView) {
                // In station mode the layout manager is set whether or not the list is null; a
                // null list just leaves the inner list empty.
                if (item.getWorkstationViewList() != null) {
                    stationsData.addAll(item.getWorkstationViewList());
                }
                stations.setLayoutManager(new GridLayoutManager(mContext, 4));
                stations.setPadding(DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16), 0);
            } else {
                if (item.getWorkstationList() != null) {
                    stationsData.addAll(item.getWorkstationList());
                }
                stations.setLayoutManager(new LinearLayoutManager(mContext));
                stations.setPadding(0, 0, DensityUtil.dp2px(16), 0);
            }
        }
        // The inner adapter is attached only after its list has been filled, so the first layout
        // already shows the floor's units.
        stations.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
