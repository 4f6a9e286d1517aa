/*
 * Holds one page of the project list. Each ListBean row carries the project id, name, address and
 * poster URL, and for both houses and workstations an average price with its unit and a rent rate.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表
 */
public class ProjectListBean implements Serializable {

    /**
     * Unlike the other list beans there is no pages count, so pageNum alone carries the
     * end-of-data signal.
     */
    private int pageNum;//为0时没有更多
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String houseAddress;
        private String showUrl;//海报图
        /**
         * Prices are doubles with the unit kept in a separate string, and the rent rates are
         * preformatted strings.
         */
        private double houseAveragePrice;//房源均价
        private String houseAveragePriceUnit;
        private String houseRentRateStr;//房源出租率
        private double workAveragePrice;//工位均价
        private String workAveragePriceUnit;
        private String workRentRateStr;//工位出租率

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public double getHouseAveragePrice() {
            return houseAveragePrice;
        }

        public String getHouseAveragePriceUnit() {
            return houseAveragePriceUnit;
        }

        public String getHouseRentRateStr() {
            return houseRentRateStr;
        }

        public double getWorkAveragePrice() {
            return workAveragePrice;
        }

        public String getWorkAveragePriceUnit() {
            return workAveragePriceUnit;
        }

        public String getWorkRentRateStr() {
            return workRentRateStr;
        }
    }
}
