/*
 * Models a contract detail response as a tree. The top level carries the approval serial number,
 * the earlier contract id, a set of boolean flags for extra actions and a list of titled sections.
 * Each section holds rows. Each row reports its layout code through getItemType from the
 * MultiItemEntity interface of BaseRecyclerViewAdapterHelper, so a multi-type list adapter can
 * choose a view per row. Contact rows carry nested name and phone pairs. Every class here offers
 * getters only, so nothing in these classes can change a value once it is filled.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 合同详情
 */
public class ResAgreementDetail implements Serializable {

    private String serialNo;//审批单号
    private String preContractId;//原合同id
    /**
     * A nested object, so it is null when not filled; the boolean flags inside it default to
     * false.
     */
    private OperateButtonBean operateButton;
    private List<CommonListBean> commonList;

    public String getSerialNo() {
        return serialNo;
    }

    public String getPreContractId() {
        return preContractId;
    }

    public OperateButtonBean getOperateButton() {
        return operateButton;
    }

    public List<CommonListBean> getCommonList() {
        return commonList;
    }

    /**
     * 更多操作按钮
     */
    public static class OperateButtonBean implements Serializable {
        private boolean auditProgress;//审批进度
        private boolean surrender;//退租详情
        private boolean preContract;//原合同
        private boolean myAudit;//我的审核

        public boolean isAuditProgress() {
            return auditProgress;
        }

        public boolean isSurrender() {
            return surrender;
        }

        public boolean isPreContract() {
            return preContract;
        }

        public boolean isMyAudit() {
            return myAudit;
        }
    }

    /**
     * 分区
     */
    public static class CommonListBean implements Serializable {
        private String parentTitle;
        private List<RowListBean> rowList;

        public String getParentTitle() {
            return parentTitle;
        }

        public List<RowListBean> getRowList() {
            return rowList;
        }

        /**
         * 行
         */
        public static class RowListBean implements MultiItemEntity, Serializable {
            /**
             * Separate from itemType: this flag marks where a new group starts, while itemType
             * chooses the row layout.
             */
            private int type;//1:新的一组
            private int itemType;//1:标题 2:普通 3:只有内容 4:联系人
            private String cnName;
            private String value;
            private int color;//1~5
            private int line;//1:显示虚线
            private String remark;
            /**
             * Nested contact entries; getValChildren returns this list reference as is.
             */
            private List<ValChildrenBean> valChildren;

            public int getType() {
                return type;
            }

            /**
             * Fulfils the adapter's view-type lookup by returning itemType unchanged, so whatever
             * code is stored reaches the adapter directly.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            public String getCnName() {
                return cnName;
            }

            public String getValue() {
                return value;
            }

            public int getColor() {
                return color;
            }

            public int getLine() {
                return line;
            }

            public String getRemark() {
                return remark;
            }

            public List<ValChildrenBean> getValChildren() {
                return valChildren;
            }

            /**
             * 联系人
             */
            public static class ValChildrenBean implements Serializable {
                private String name;
                private String phone;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }
            }
        }
    }
}
