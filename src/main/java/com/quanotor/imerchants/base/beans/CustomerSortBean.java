/*
 * A Serializable wrapper that holds a list of CustomerSortListBean in its data field, read and
 * replaced whole through its getter and setter.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

public class CustomerSortBean implements Serializable {

    private List<CustomerSortListBean> data;

    public List<CustomerSortListBean> getData() {
        return data;
    }

    public void setData(List<CustomerSortListBean> data) {
        this.data = data;
    }

}
