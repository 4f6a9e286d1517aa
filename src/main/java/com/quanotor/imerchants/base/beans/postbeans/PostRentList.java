/*
 * Collects tenant list filters through setters only, with no constructor arguments and no getters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 租户列表的请求
 */
public class PostRentList implements Serializable {
    private String searchKey;
    private int rentType;
    /**
     * The move-in bounds are boxed Longs that stay null until set, while rentType and pageNum read
     * 0 when their setters are never called.
     */
    private Long inStartTime;//入驻时间
    private Long inEndTime;
    private int pageNum;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public void setInStartTime(Long inStartTime) {
        this.inStartTime = inStartTime;
    }

    public void setInEndTime(Long inEndTime) {
        this.inEndTime = inEndTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
