/*
 * Wraps one list of FieldBusinessListBean items, the same element type PostResEditCustomerBean
 * keeps in fieldBusinessList. The list is stored and returned by reference.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

public class ResAddCustomerCustomizedFieldList implements Serializable {

    /**
     * "fieldList": [
     * {
     * "fieldId": "fhsfhfd",  // 自定义字段id
     * "fieldName": "hfhgsfdf" // 自定义字段名称
     * }
     * ]
     */

    private static final long serialVersionUID = -3696943329266192172L;

    /**
     * Null until setFieldList is called.
     */
    private List<FieldBusinessListBean> fieldList;

    public List<FieldBusinessListBean> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<FieldBusinessListBean> fieldList) {
        this.fieldList = fieldList;
    }
}
