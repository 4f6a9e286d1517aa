/*
 * Contract list query built through setters: keyword, date range with its type, status list and
 * page number.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 合同列表
 */
public class PostContractListBean implements Serializable {
    private String searchKey;
    /**
     * Dates are passed as Strings, unlike the queries here that use millisecond Longs, so the
     * caller decides their format.
     */
    private String startDate;
    private String endDate;
    /**
     * dateType and pageNum are ints, so unset values read as 0.
     */
    private int dateType;
    private List<String> contractStatusList;
    private int pageNum;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setContractStatusList(List<String> contractStatusList) {
        this.contractStatusList = contractStatusList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
