/*
 * Accumulates filter and paging values for an approval list request through setters; there is no
 * constructor with arguments, so any field whose setter is never called keeps its Java default.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 审批列表的请求
 */
public class PostProcessList implements Serializable {
    private int pageNum;
    private int pageSize;
    private int listType;//列表类型（1:我发起的 2:待我审批 3:我已审批）
    /**
     * The filter fields from here down are boxed, so null stays distinct from zero and can mark a
     * filter that was never set, unlike the int fields above, which default to 0.
     */
    private Integer processType;//审核类型
    private Integer auditStatus;//流程状态
    /**
     * The start and end bounds are independent Long values, and this class does not compare them.
     */
    private Long startDate;
    private Long endDate;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
