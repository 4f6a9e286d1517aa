/*
 * Carries one approval list result: a total count plus a list of entries, each a nested
 * ContractApprove describing one approval item. Both classes expose getters only and never assign
 * their fields, so values come from outside, such as a reflective parser, and any field left
 * unfilled stays at its Java default.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 审批列表
 */
public class ResProcessList implements Serializable {

    /**
     * Stored separately from list, so it need not equal list.size(); a null list can come with a
     * positive total.
     */
    private int total;
    private List<ContractApprove> list;

    public int getTotal() {
        return total;
    }

    public List<ContractApprove> getList() {
        return list;
    }

    public static class ContractApprove implements Serializable {
        private String relationId;//合同id
        private String processTypeName;
        private String processTitle;
        private String createUserName;
        private String createDate;
        private String frontNodeAuditDate;//上一审核时间
        /**
         * Being a primitive, a missing value reads as 0, which is the first code listed.
         */
        private int auditStatus;//0:审核中 1:审核通过 2:审核不通过 3:已关闭

        public String getRelationId() {
            return relationId;
        }

        public String getProcessTypeName() {
            return processTypeName;
        }

        public String getProcessTitle() {
            return processTitle;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFrontNodeAuditDate() {
            return frontNodeAuditDate;
        }

        public int getAuditStatus() {
            return auditStatus;
        }
    }
}
