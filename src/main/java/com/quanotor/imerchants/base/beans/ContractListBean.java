/*
 * Holds one page of contract list results: the current page number, the total page count and the
 * rows on that page. Each row is a ListBean of display-ready strings for customer, dates, rent,
 * area, status, remaining or expired days and process tag.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 合同列表
 */
public class ContractListBean implements Serializable {

    /**
     * pageNum and pages are plain ints, so missing values read as 0.
     */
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
        private String id;
        private String customerName;
        private String contractStartDate;
        private String contractEndDate;
        /**
         * Rent and area arrive as preformatted strings, not numbers.
         */
        private String rentPriceStr;
        private String leaseArea;
        private String contractStatusStr;
        private String remainingLeaseDays;//剩余租期
        /**
         * A boxed Integer, so it can be null, unlike the primitive page fields of the outer class.
         */
        private Integer remainingLeaseDaysMath;
        private String expireDays;//已到期
        private String processTagShowName;

        public String getId() {
            return id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getContractStartDate() {
            return contractStartDate;
        }

        public String getContractEndDate() {
            return contractEndDate;
        }

        public String getRentPriceStr() {
            return rentPriceStr;
        }

        public String getLeaseArea() {
            return leaseArea;
        }

        public String getContractStatusStr() {
            return contractStatusStr;
        }

        public String getRemainingLeaseDays() {
            return remainingLeaseDays;
        }

        public Integer getRemainingLeaseDaysMath() {
            return remainingLeaseDaysMath;
        }

        public String getExpireDays() {
            return expireDays;
        }

        public String getProcessTagShowName() {
            return processTagShowName;
        }
    }
}
