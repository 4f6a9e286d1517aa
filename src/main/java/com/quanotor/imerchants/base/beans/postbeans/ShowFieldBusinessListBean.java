/*
 * A read-only name and value pair for one custom field, used by the resource and station detail
 * beans.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 展示的自定义字段
 */
public class ShowFieldBusinessListBean implements Serializable {

    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
