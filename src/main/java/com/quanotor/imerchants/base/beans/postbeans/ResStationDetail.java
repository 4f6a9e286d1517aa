/*
 * Holds one workstation's detail: parent house name, linked contract and customer counts, leasing
 * status, estimated price with its unit, labels, facilities and custom fields. It is getter-only,
 * so fields not filled from outside stay null or 0.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 工位详情
 */
public class ResStationDetail implements Serializable {

    private String houseName;
    private int contractCount;
    private int customerCount;
    /**
     * Boxed, so null means no status and is distinct from the 0 code.
     */
    private Integer merchantsType;//0:可招商 1:自用 2:已出租
    /**
     * Kept as text, so it is shown exactly as given; its unit comes from priceUnit.
     */
    private String estimatePrice;//预租单价
    private Integer priceUnit;//0:元/工位·月 1:元/工位·天
    private List<String> workstationLabelNames;
    private List<String> matchingAssetNames;//配套设施
    private List<ShowFieldBusinessListBean> fieldBusinessList;

    public String getHouseName() {
        return houseName;
    }

    public int getContractCount() {
        return contractCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public Integer getMerchantsType() {
        return merchantsType;
    }

    public String getEstimatePrice() {
        return estimatePrice;
    }

    public Integer getPriceUnit() {
        return priceUnit;
    }

    public List<String> getWorkstationLabelNames() {
        return workstationLabelNames;
    }

    public List<String> getMatchingAssetNames() {
        return matchingAssetNames;
    }

    public List<ShowFieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }
}
