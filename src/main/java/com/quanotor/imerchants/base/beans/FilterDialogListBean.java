/*
 * A Serializable wrapper that holds a list of FilterDialogBean in its data field, read and
 * replaced whole through its getter and setter.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

public class FilterDialogListBean implements Serializable {

    private List<FilterDialogBean> data;

    public List<FilterDialogBean> getData() {
        return data;
    }

    public void setData(List<FilterDialogBean> data) {
        this.data = data;
    }
}
