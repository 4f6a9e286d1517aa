/*
 * Shows the house or workstation resources already picked, one row per
 * SelectResourceCollectionBean, with the item name and a delete icon. Delete clicks go to the
 * adapter's child-click listener rather than being handled here. Each bean records its type plus
 * the id and name of the chosen item. It also has optional ids and names along the project,
 * building, floor, house and workstation chain. The adapter keeps no state beyond the list handed
 * to BaseQuickAdapter.
 */
package com.quanotor.imerchants.modules.crm.edit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;

import java.util.List;

/**
 * 选择意向房源：底部已选择的房源/工位列表
 */
public class SelectResourceCollectionAdapter extends BaseQuickAdapter<SelectResourceCollectionAdapter.SelectResourceCollectionBean, BaseViewHolder> {

    /**
     * Every row inflates item_resource_collection_adapter, and the passed list becomes the
     * adapter's data, so rows follow that list's contents and order.
     */
    public SelectResourceCollectionAdapter(List<SelectResourceCollectionBean> data) {
        super(R.layout.item_resource_collection_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectResourceCollectionBean item) {
        // Only name is displayed. The delete icon is registered as a child click, so the hosting
        // screen decides which entry to remove using the clicked position.
        helper.setText(R.id.tv_title_item_resource_collection_adapter, item.getName())
                .addOnClickListener(R.id.iv_delete_item_resource_collection_adapter);
    }

    /**
     * 已选择的房源（type 1）或工位（type 2）
     */
    public static class SelectResourceCollectionBean {
        /**
         * type is stored exactly as given, and nothing here checks that it is 1 or 2, so callers
         * must keep to those values.
         */
        private int type;
        /**
         * id and name describe the selected item itself, whichever type it is, and name is the
         * only field a row displays.
         */
        private String id;
        private String name;
        /**
         * The project pair is the only location pair the five-argument constructor fills.
         * Building, floor, house and workstation fields stay null until their setters are called.
         */
        private String projectId;
        private String projectName;
        private String buildingId;
        private String buildingName;
        private String floorId;
        private String floorName;
        private String houseId;
        private String houseName;
        private String workstationId;
        private String workstationName;

        /**
         * Leaves type at 0 and every string null, so callers must fill fields through setters
         * before the bean is bound to a row.
         */
        public SelectResourceCollectionBean() {
        }

        /**
         * Parameter order differs from field order: projectName comes before projectId, and name
         * before id. Swapped arguments still compile but land in the wrong fields. Example: (1,
         * "A", "p1", "Room 101", "h1") gives a house named Room 101 with id h1 in project A, id
         * p1.
         */
        public SelectResourceCollectionBean(int type, String projectName, String projectId, String name, String id) {
            this.type = type;
            this.projectName = projectName;
            this.projectId = projectId;
            this.name = name;
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getFloorId() {
            return floorId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getWorkstationId() {
            return workstationId;
        }

        public void setWorkstationId(String workstationId) {
            this.workstationId = workstationId;
        }

        public String getWorkstationName() {
            return workstationName;
        }

        public void setWorkstationName(String workstationName) {
            this.workstationName = workstationName;
        }
    }
}
