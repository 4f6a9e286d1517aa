/*
 * Holds one page of a building's resource or workstation list, grouped by floor: the page number,
 * total pages and one ListBean per floor. Each floor gives its name, total area as a string,
 * workstation count, and separate house and workstation lists.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋资源/工位列表，按楼层
 */
public class ProjectDetailBean implements Serializable {

    private int pageNum;
    private int pages;
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String floorName;
        /**
         * Floor area is kept as a string, while the workstation count is an int that reads 0 when
         * missing.
         */
        private String houseAreaCount;//楼层总面积
        private int workstationCount;//楼层工位数
        /**
         * Each kind comes in two lists, a view list and a plain list, both of
         * ProjectBuildingHouseBean and returned as is by the getters.
         */
        private List<ProjectBuildingHouseBean> houseViewList;
        private List<ProjectBuildingHouseBean> houseList;
        private List<ProjectBuildingHouseBean> workstationViewList;
        private List<ProjectBuildingHouseBean> workstationList;

        public String getFloorName() {
            return floorName;
        }

        public String getHouseAreaCount() {
            return houseAreaCount;
        }

        public int getWorkstationCount() {
            return workstationCount;
        }

        public List<ProjectBuildingHouseBean> getHouseViewList() {
            return houseViewList;
        }

        public List<ProjectBuildingHouseBean> getHouseList() {
            return houseList;
        }

        public List<ProjectBuildingHouseBean> getWorkstationViewList() {
            return workstationViewList;
        }

        public List<ProjectBuildingHouseBean> getWorkstationList() {
            return workstationList;
        }
    }
}
