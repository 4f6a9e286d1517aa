/*
 * Holds paging values for a notification list request, set once through the constructor and never
 * exposed by getters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同通知列表的请求
 */
public class PostNotificationList implements Serializable {
    private int pageNum;
    private int pageSize;

    public PostNotificationList(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
