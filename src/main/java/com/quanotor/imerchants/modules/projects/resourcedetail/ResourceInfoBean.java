/*
 * Holds one name-value row for a listing's info list; both fields are set once in the constructor
 * and only read after that, and the class is Serializable, so instances can be put in a Bundle.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import java.io.Serializable;

/**
 * 房源/工位信息：名称-值 列表项
 */
public class ResourceInfoBean implements Serializable {

    private String key;
    private String value;

    public ResourceInfoBean(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
