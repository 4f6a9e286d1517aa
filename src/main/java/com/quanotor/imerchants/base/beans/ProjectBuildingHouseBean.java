/*
 * Holds the fields of one house entry, from asset name, area and status to merchant type and
 * contract date, status and prices, and implements Serializable so it can be passed as a whole.
 * Every accessor stores or returns its field as is, with no checks or conversion, so null and any
 * text pass straight through.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

public class ProjectBuildingHouseBean implements Serializable {

    private String assetName;

    /**
     * Expiry time is held as a string, and no date parsing or format check happens here.
     */
    private String expireTime;

    /**
     * A primitive int, so an unset status reads as 0, whereas merchantsType below is an Integer
     * and reads as null instead.
     */
    private int status;

    /**
     * Area is kept as text, not as a number, so callers have to parse it if they need arithmetic.
     */
    private String houseArea;
    private String houseName;

    private String houseId;

    /**
     * Both counts are ints that default to 0, while workStationCount beside them is a String.
     */
    private int contraceCount;
    private int customerCount;
    private String workStationCount;

    private String id;
    private Integer merchantsType;
    private String merchantsTypeStr;
    /**
     * contractDateStr : 签约日期
     */
    private String contractDateStr;
    /**
     * contractStatusStr : 签约状态
     */
    private String contractStatusStr;
    /**
     * actualPriceStr : 成交价格
     */
    private String actualPriceStr;
    /**
     * estimatePriceStr : 预估价
     */
    private String estimatePriceStr;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }


    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getContraceCount() {
        return contraceCount;
    }

    public void setContraceCount(int contraceCount) {
        this.contraceCount = contraceCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public String getWorkStationCount() {
        return workStationCount;
    }

    public void setWorkStationCount(String workStationCount) {
        this.workStationCount = workStationCount;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMerchantsType() {
        return merchantsType;
    }

    public void setMerchantsType(Integer merchantsType) {
        this.merchantsType = merchantsType;
    }

    public String getMerchantsTypeStr() {
        return merchantsTypeStr;
    }

    public void setMerchantsTypeStr(String merchantsTypeStr) {
        this.merchantsTypeStr = merchantsTypeStr;
    }

    public String getContractDateStr() {
        return contractDateStr;
    }

    public void setContractDateStr(String contractDateStr) {
        this.contractDateStr = contractDateStr;
    }

    /**
     * The accessors for contractStatusStr are named getContraceStatusStr and setContraceStatusStr,
     * so callers must use these names and not ones derived from the field.
     */
    public String getContraceStatusStr() {
        return contractStatusStr;
    }

    public void setContraceStatusStr(String contractStatusStr) {
        this.contractStatusStr = contractStatusStr;
    }

    public String getActualPriceStr() {
        return actualPriceStr;
    }

    public void setActualPriceStr(String actualPriceStr) {
        this.actualPriceStr = actualPriceStr;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getEstimatePriceStr() {
        return estimatePriceStr;
    }

    public void setEstimatePriceStr(String estimatePriceStr) {
        this.estimatePriceStr = estimatePriceStr;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    /**
     * Reads the code field declared at the bottom of the class; field order doesn't matter in
     * Java, and the field stays null until set.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;
}
