/*
 * Carries one page of investment reminders with a total count; each reminder holds customer
 * details and that customer's contacts. total is an int read separately from list, and nothing
 * here ties it to the number of entries on the page.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 招商提醒列表
 */
public class ResInvestmentRemind implements Serializable {

    private int total;
    private List<InvestmentRemind> list;

    public int getTotal() {
        return total;
    }

    public List<InvestmentRemind> getList() {
        return list;
    }

    /**
     * Nested per reminder; status reads 0 when not filled because it is a primitive int.
     */
    public static class InvestmentRemind implements Serializable {
        /**
         * Both ids are boxed Longs here, unlike ResCustomerRemindListBean, where customerId is a
         * primitive long.
         */
        private Long id;
        private Long customerId;
        private String customerName;
        private String content;
        /**
         * remindDate stays a string, and this class enforces no format.
         */
        private String remindDate;
        private int status;//0:待处理 1:已完成
        private List<CustomerContact> customerContactList;

        public Long getId() {
            return id;
        }

        public Long getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getContent() {
            return content;
        }

        public String getRemindDate() {
            return remindDate;
        }

        public int getStatus() {
            return status;
        }

        public List<CustomerContact> getCustomerContactList() {
            return customerContactList;
        }
    }

    /**
     * 客户联系人
     */
    public static class CustomerContact implements Serializable {
        private String contactName;
        private String contactContext;//联系电话

        public String getContactName() {
            return contactName;
        }

        public String getContactContext() {
            return contactContext;
        }
    }
}
