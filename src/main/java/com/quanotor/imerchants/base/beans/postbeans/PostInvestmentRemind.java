/*
 * Reminder list query with the page number, a page size chosen by the caller, and the status tab
 * to load, all fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 招商提醒列表
 */
public class PostInvestmentRemind implements Serializable {
    private int pageNum;
    private int pageSize;
    private int status;//0:待处理 1:已完成

    public PostInvestmentRemind(int pageNum, int pageSize, int status) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
    }
}
