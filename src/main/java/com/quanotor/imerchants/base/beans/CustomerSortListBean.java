/*
 * One sort option in the customer list, implementing SingleSelectBean with a name, a code and a
 * selected flag.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 客户列表的排序项
 */
public class CustomerSortListBean implements SingleSelectBean, Serializable {

    private String name;
    private String code;
    private boolean selected;

    public String getCode() {
        return code;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns this so that calls to select and setName can be chained.
     */
    @Override
    public SingleSelectBean select(boolean select) {
        this.selected = select;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SingleSelectBean setName(String name) {
        this.name = name;
        return this;
    }
}
