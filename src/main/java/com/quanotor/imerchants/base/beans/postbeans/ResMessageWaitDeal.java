/*
 * Carries a page of pending items with a total count; each item points to either a customer or a
 * contract, depending on its type.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 待办通知列表
 */
public class ResMessageWaitDeal implements Serializable {

    private int total;
    private List<MessageBean> list;

    public int getTotal() {
        return total;
    }

    public List<MessageBean> getList() {
        return list;
    }

    public static class MessageBean implements Serializable {
        private int type;//0:客户 1:合同
        /**
         * customerId is a boxed Long and contractId a String, so the two targets use different id
         * forms; the one that does not match type can be null.
         */
        private Long customerId;
        private String contractId;
        private String title;
        private String content;
        private String createDate;

        public int getType() {
            return type;
        }

        public Long getCustomerId() {
            return customerId;
        }

        public String getContractId() {
            return contractId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
