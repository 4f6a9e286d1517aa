/*
 * Workbench summary read through getters only: the unread message count, two approval counts and a
 * customer reminder. The CustomerRemind fields match the reminder fields of WorkBenchListBean, so
 * their values can be copied across into a card.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 工作台数目
 */
public class PostMapForWorkSpace implements Serializable {

    private int noReadCount;//未读消息数
    private int mineProcessCount;//我发起的审批数
    private int todoProcessCount;//待我审批数
    /**
     * Has no initializer, so it is null when no reminder object was filled; check it before
     * reading its fields.
     */
    private CustomerRemind customerRemind;//招商提醒

    public int getNoReadCount() {
        return noReadCount;
    }

    public int getMineProcessCount() {
        return mineProcessCount;
    }

    public int getTodoProcessCount() {
        return todoProcessCount;
    }

    public CustomerRemind getCustomerRemind() {
        return customerRemind;
    }

    public static class CustomerRemind implements Serializable {
        private Long id;
        private Long customerId;
        private String customerName;
        private String content;
        /**
         * The reminder date stays a String, as in WorkBenchListBean, so copying it needs no
         * conversion.
         */
        private String remindDate;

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
    }
}
