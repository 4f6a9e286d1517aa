/*
 * One row of a multi-type list. getItemType returns the type field, which a multi-item adapter can
 * compare against TOTAL, CASH and RENT to choose a layout. The row holds a list of
 * ResContractRendDetailBean.RentDetail plus two total strings.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ContractRentDetailBean implements MultiItemEntity, Serializable {
    public static final int TOTAL = 0;//合计
    public static final int CASH = 1;//保证金及其他
    public static final int RENT = 2;//租金
    private List<ResContractRendDetailBean.RentDetail> rentDetails;
    /**
     * 按期应收押金合计字符串
     */
    private String cashPriceReceiveTotalStr;
    /**
     * 按期应收租金合计字符串
     */
    private String rentPriceReceiveTotalStr;
    /**
     * An int defaults to 0, so a row whose type is never set is treated as TOTAL.
     */
    private int type;


    public List<ResContractRendDetailBean.RentDetail> getRentDetails() {
        return rentDetails;
    }

    public void setRentDetails(List<ResContractRendDetailBean.RentDetail> rentDetails) {
        this.rentDetails = rentDetails;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the same value as getType, so setType changes the item type as well.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
