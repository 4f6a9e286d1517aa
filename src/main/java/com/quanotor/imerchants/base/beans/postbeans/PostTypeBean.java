/*
 * Wraps a single int type code, fixed in the constructor.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 按类型获取字典
 */
public class PostTypeBean implements Serializable {
    private int type;

    public PostTypeBean(int type) {
        this.type = type;
    }
}
