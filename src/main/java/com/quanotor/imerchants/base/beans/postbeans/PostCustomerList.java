/*
 * Customer list query built through setters. Every filter is optional, and the String and Long
 * fields stay null until set.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户列表的请求
 */
public class PostCustomerList implements Serializable {
    private String searchKey;
    private String belongUserId;//归属人
    private String searchTimeType;//时间筛选类型
    /**
     * The start and end are boxed Longs, so either bound can be left null.
     */
    private Long searchStartTime;
    private Long searchEndTime;
    /**
     * merchantsStageId, channelId and channelNameId are separate filters; setting channelNameId
     * does not set channelId.
     */
    private String merchantsStageId;//招商阶段
    private String channelId;//渠道类型
    private String channelNameId;//渠道
    /**
     * orderBy and pageNum are primitives, so they can't be null and read 0 when never set.
     */
    private int orderBy;//排序
    private int pageNum;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setSearchTimeType(String searchTimeType) {
        this.searchTimeType = searchTimeType;
    }

    public void setSearchStartTime(Long searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public void setSearchEndTime(Long searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public void setMerchantsStageId(String merchantsStageId) {
        this.merchantsStageId = merchantsStageId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelNameId(String channelNameId) {
        this.channelNameId = channelNameId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
