/*
 * Query for a building's resource or workstation list. The constructor fixes the building, and
 * setters add paging, keyword and filter values. Boxed filter fields stay null until set, while
 * pageNum defaults to 0.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋资源/工位列表的请求
 */
public class PostBuildingViewBean implements Serializable {
    private String buildingId;
    private int pageNum;
    private String searchKey;
    private String merchantsType;//招商状态
    /**
     * Nothing checks that the minimum is below the maximum or that the start date comes before the
     * end, so the caller must pass a sensible range.
     */
    private Double houseAreaMin;
    private Double houseAreaMax;
    private Long contractStartDate;
    private Long contractEndDate;
    private List<String> contractStatusList;

    public PostBuildingViewBean(String buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Lets one instance be reused for another building, keeping any filters already set.
     */
    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setMerchantsType(String merchantsType) {
        this.merchantsType = merchantsType;
    }

    public void setHouseAreaMin(Double houseAreaMin) {
        this.houseAreaMin = houseAreaMin;
    }

    public void setHouseAreaMax(Double houseAreaMax) {
        this.houseAreaMax = houseAreaMax;
    }

    public void setContractStartDate(Long contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public void setContractEndDate(Long contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public void setContractStatusList(List<String> contractStatusList) {
        this.contractStatusList = contractStatusList;
    }
}
