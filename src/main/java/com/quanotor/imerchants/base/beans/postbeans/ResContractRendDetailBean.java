/*
 * Holds contract rent details as two total strings and two lists of RentDetail, one in
 * rentDetailList and one in cashDetailList. RentDetail is a tree node: each may hold its own
 * RentDetail children in childrenVO, and its getItemType returns hasChildren so a multi-item list
 * can choose a layout for each node. ContractRentDetailBean reuses RentDetail and carries the same
 * two total-string names.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 合同租金明细
 */
public class ResContractRendDetailBean implements Serializable {


    /**
     * cashPriceReceiveTotalStr : 0
     * rentPriceReceiveTotalStr : 3000
     */

    private String cashPriceReceiveTotalStr;
    /**
     * Totals are kept as text, such as 3000 in the sample, so they display exactly as received;
     * summing them would require parsing first.
     */
    private String rentPriceReceiveTotalStr;
    /**
     * Both lists share the RentDetail type, so whether a detail is rent or cash is known only from
     * the list that holds it.
     */
    private List<RentDetail> rentDetailList;
    private List<RentDetail> cashDetailList;

    public String getCashPriceReceiveTotalStr() {
        return cashPriceReceiveTotalStr;
    }

    public void setCashPriceReceiveTotalStr(String cashPriceReceiveTotalStr) {
        this.cashPriceReceiveTotalStr = cashPriceReceiveTotalStr;
    }

    public String getRentPriceReceiveTotalStr() {
        return rentPriceReceiveTotalStr;
    }

    public void setRentPriceReceiveTotalStr(String rentPriceReceiveTotalStr) {
        this.rentPriceReceiveTotalStr = rentPriceReceiveTotalStr;
    }

    public List<RentDetail> getRentDetailList() {
        return rentDetailList;
    }

    public void setRentDetailList(List<RentDetail> rentDetailList) {
        this.rentDetailList = rentDetailList;
    }

    public List<RentDetail> getCashDetailList() {
        return cashDetailList;
    }

    public void setCashDetailList(List<RentDetail> cashDetailList) {
        this.cashDetailList = cashDetailList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing
     * ResContractRendDetailBean. Code outside the class must create one as outer.new RentDetail().
     */
    public class RentDetail implements MultiItemEntity {
        /**
         * 出账日
         */
        private String billDayStr;
        /**
         * 是否有子项，同时作为列表项类型
         */
        private int hasChildren;
        /**
         * 费用的日期范围
         */
        private String rangeTime;
        /**
         * 费用类型
         */
        private String typeStr;
        /**
         * 费用金额
         */
        private String priceStr;
        /**
         * 支付日
         */
        private String paymentDayStr;
        /**
         * 应收金额
         */

        private String receivableMoneyStr;

        /**
         * 子项数据集合
         */
        private List<RentDetail> childrenVO;


        public String getBillDayStr() {
            return billDayStr;
        }

        public void setBillDayStr(String billDayStr) {
            this.billDayStr = billDayStr;
        }

        /**
         * getItemType returns this value unchanged, so a stored 1 gives item type 1, and the
         * adapter sees exactly the stored number.
         */
        public int getHasChildren() {
            return hasChildren;
        }

        public void setHasChildren(int hasChildren) {
            this.hasChildren = hasChildren;
        }

        public String getRangeTime() {
            return rangeTime;
        }

        public void setRangeTime(String rangeTime) {
            this.rangeTime = rangeTime;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(String priceStr) {
            this.priceStr = priceStr;
        }

        public String getPaymentDayStr() {
            return paymentDayStr;
        }

        public void setPaymentDayStr(String paymentDayStr) {
            this.paymentDayStr = paymentDayStr;
        }

        public String getReceivableMoneyStr() {
            return receivableMoneyStr;
        }

        public void setReceivableMoneyStr(String receivableMoneyStr) {
            this.receivableMoneyStr = receivableMoneyStr;
        }

        /**
         * Nodes can nest to any depth because each child is also a RentDetail. hasChildren is set
         * separately and is not derived from whether this list is empty.
         */
        public List<RentDetail> getChildrenVO() {
            return childrenVO;
        }

        public void setChildrenVO(List<RentDetail> childrenVO) {
            this.childrenVO = childrenVO;
        }

        @Override
        public int getItemType() {
            return hasChildren;
        }
    }
}
