/*
 * Message list query holding the page number and page size, both fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 消息列表的请求
 */
public class PostMessageBean implements Serializable {
    private int pageNum;
    private int pageSize;

    public PostMessageBean(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
