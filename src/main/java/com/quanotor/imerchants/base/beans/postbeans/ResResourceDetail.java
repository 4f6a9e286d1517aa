/*
 * Describes one leasing resource: counts of linked contracts and customers, its size, display
 * strings for status, type and decoration, label lists and custom fields. It is getter-only, so
 * fields not filled from outside stay at Java defaults.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 招商资源详情
 */
public class ResResourceDetail implements Serializable {

    private String detailName;
    /**
     * Counts are primitives and read 0 when absent, while houseArea and workstationCount below are
     * boxed, so an absent value stays null and can be told apart from 0.
     */
    private int contractCount;
    private int customerCount;
    private Double houseArea;
    private Integer workstationCount;
    private String merchantsTypeStr;//招商状态
    private String businessTypeStr;//业态
    private String decorationAssetName;//装修程度
    private List<String> houseLabelNames;
    private List<String> matchingAssetNames;//配套设施
    /**
     * Shares ShowFieldBusinessListBean with ResStationDetail for its name and value rows.
     */
    private List<ShowFieldBusinessListBean> fieldBusinessList;

    public String getDetailName() {
        return detailName;
    }

    public int getContractCount() {
        return contractCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public Integer getWorkstationCount() {
        return workstationCount;
    }

    public String getMerchantsTypeStr() {
        return merchantsTypeStr;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public String getDecorationAssetName() {
        return decorationAssetName;
    }

    public List<String> getHouseLabelNames() {
        return houseLabelNames;
    }

    public List<String> getMatchingAssetNames() {
        return matchingAssetNames;
    }

    public List<ShowFieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }
}
