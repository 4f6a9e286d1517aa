/*
 * Request body whose only value is the field-list type code, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 查询自定义字段列表
 */
public class PostAddCustomerCustomizedFieldList implements Serializable {
    private int type;

    public PostAddCustomerCustomizedFieldList(int type) {
        this.type = type;
    }
}
