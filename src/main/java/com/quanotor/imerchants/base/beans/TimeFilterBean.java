/*
 * Holds the customer list's time filter, an optional type code plus a start and an end date, all
 * changed through setters.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户列表的时间筛选：时间类型和起止日期
 */
public class TimeFilterBean implements Serializable {

    private Integer type;//时间类型，未选时为空
    private Date firstDate;//开始日期
    private Date secondDate;//结束日期

    public Integer getType() {
        return type;
    }

    /**
     * Takes a primitive int that is boxed on assignment, so once set, the type can't be cleared
     * back to null through this setter.
     */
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
