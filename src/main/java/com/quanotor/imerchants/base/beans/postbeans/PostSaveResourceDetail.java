/*
 * Gathers the editable fields of a resource or a workstation before saving, filled one setter at a
 * time rather than through a constructor. Every scalar value is a String except priceUnit, so
 * numbers such as area or price travel as text in whatever format the caller supplies. The
 * project, building, floor and house ids place the record in its hierarchy. The label and facility
 * id fields each hold a single string rather than a list. Only fieldBusinessList can be read back,
 * through its getter.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 保存招商资源/工位
 */
public class PostSaveResourceDetail implements Serializable {
    /**
     * Stays null unless setId is called; this class enforces no required fields.
     */
    private String id;
    private String enterpriseId;
    private String projectId;
    private String buildingId;
    private String floorId;
    private String houseId;
    private String name;//房号
    private String code;//工位编号
    private String houseArea;
    private String merchantsType;//招商状态
    private String businessType;//业态
    private String decorationAssetId;//装修程度
    /**
     * Each of these holds one string; the class does not split several ids apart or join them
     * together.
     */
    private String houseLabelIds;
    private String workstationLabelIds;
    private String matchingAssetIds;//配套设施
    private String estimatePrice;//预租单价
    /**
     * Boxed, so it stays null when no unit is set.
     */
    private Integer priceUnit;//0:元/工位·月 1:元/工位·天
    private List<FieldBusinessListBean> fieldBusinessList;

    public void setId(String id) {
        this.id = id;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setMerchantsType(String merchantsType) {
        this.merchantsType = merchantsType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDecorationAssetId(String decorationAssetId) {
        this.decorationAssetId = decorationAssetId;
    }

    public void setHouseLabelIds(String houseLabelIds) {
        this.houseLabelIds = houseLabelIds;
    }

    public void setWorkstationLabelIds(String workstationLabelIds) {
        this.workstationLabelIds = workstationLabelIds;
    }

    public void setMatchingAssetIds(String matchingAssetIds) {
        this.matchingAssetIds = matchingAssetIds;
    }

    public void setEstimatePrice(String estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setPriceUnit(Integer priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it alter this
     * request.
     */
    public List<FieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }

    public void setFieldBusinessList(List<FieldBusinessListBean> fieldBusinessList) {
        this.fieldBusinessList = fieldBusinessList;
    }
}
