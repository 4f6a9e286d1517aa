/*
 * Mutable holder of the tenant list filter. A new instance means no tenant type (0) and no date
 * bounds (both null), and the class is Serializable, so it can be put in a Bundle.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * 租客列表的筛选：租客类型和入驻日期区间
 */
public class RentFilterBean implements Serializable {

    private int type;//租客类型，0为未选
    private Date firstDate;//入驻开始日期
    private Date secondDate;//入驻结束日期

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
