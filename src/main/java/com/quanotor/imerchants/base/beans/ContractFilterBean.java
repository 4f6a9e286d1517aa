/*
 * Mutable, Serializable holder of the contract list filter: the chosen status items, which
 * contract date the range applies to, and the two ends of that range.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 合同列表的筛选条件
 */
public class ContractFilterBean implements Serializable {

    private List<FilterDialogBean.FilterItemBean> filterItemBeans;//合同状态
    private int type;//时间类型（1:合同开始时间 2:合同结束时间）
    /**
     * Start and end of the date range, with type choosing whether they bound start or end dates;
     * both are null until set.
     */
    private Date firstDate;
    private Date secondDate;

    public List<FilterDialogBean.FilterItemBean> getFilterItemBeans() {
        return filterItemBeans;
    }

    public void setFilterItemBeans(List<FilterDialogBean.FilterItemBean> filterItemBeans) {
        this.filterItemBeans = filterItemBeans;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public Date getSecondDate() {
        return secondDate;
    }

    public void setSecondDate(Date secondDate) {
        this.secondDate = secondDate;
    }
}
