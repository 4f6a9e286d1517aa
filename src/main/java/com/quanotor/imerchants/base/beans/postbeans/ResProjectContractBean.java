/*
 * Holds one contract row as a serializable bean. It records the customer, lease area and type,
 * status, rent, contract dates, remaining and expiry day counts, and a process tag. Several values
 * come in pairs of a number and a display string: contractStatus with contractStatusStr, rentPrice
 * with rentPriceStr, processTag with processTagShowName, and remainingLeaseDaysMath with
 * remainingLeaseDays. Each half has its own setter, and nothing keeps the two in step.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * Desc：维保合同模型
 */

public class ResProjectContractBean implements Serializable {

    private String id;
    private String customerId;
    private String customerName;
    /**
     * leaseArea is stored as text, so any number it holds is not checked or converted here.
     */
    private String leaseArea;
    /**
     * Every numeric field in this bean is a primitive int, so an absent value reads as 0 and
     * cannot be told apart from a real 0 status, price, unit or tag.
     */
    private int leaseType;
    private int contractStatus;
    private String contractStatusStr;
    private int rentPrice;
    private String rentPriceStr;
    private int rentUnit;
    /**
     * Contract dates are raw strings; the bean does not parse or compare them, so no day count
     * below is computed from them here.
     */
    private String contractStartDate;
    private String contractEndDate;
    /**
     * remainingLeaseDays and expireDays are Strings, while remainingLeaseDaysMath holds a count as
     * an int. For example, setting remainingLeaseDays to "30" leaves getRemainingLeaseDaysMath()
     * at 0 until its own setter runs.
     */
    private String remainingLeaseDays;
    private String expireDays;
    private int processTag;
    private String processTagShowName;
    private int remainingLeaseDaysMath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLeaseArea() {
        return leaseArea;
    }

    public void setLeaseArea(String leaseArea) {
        this.leaseArea = leaseArea;
    }

    public int getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(int leaseType) {
        this.leaseType = leaseType;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getContractStatusStr() {
        return contractStatusStr;
    }

    public void setContractStatusStr(String contractStatusStr) {
        this.contractStatusStr = contractStatusStr;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(int rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getRentPriceStr() {
        return rentPriceStr;
    }

    public void setRentPriceStr(String rentPriceStr) {
        this.rentPriceStr = rentPriceStr;
    }

    public int getRentUnit() {
        return rentUnit;
    }

    public void setRentUnit(int rentUnit) {
        this.rentUnit = rentUnit;
    }

    public String getContractStartDate() {
        return contractStartDate;
    }

    public void setContractStartDate(String contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public String getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public String getRemainingLeaseDays() {
        return remainingLeaseDays;
    }

    public void setRemainingLeaseDays(String remainingLeaseDays) {
        this.remainingLeaseDays = remainingLeaseDays;
    }

    public String getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public int getProcessTag() {
        return processTag;
    }

    public void setProcessTag(int processTag) {
        this.processTag = processTag;
    }

    public String getProcessTagShowName() {
        return processTagShowName;
    }

    public void setProcessTagShowName(String processTagShowName) {
        this.processTagShowName = processTagShowName;
    }

    /**
     * Returns the int held in remainingLeaseDaysMath, which is 0 on a fresh bean even when
     * remainingLeaseDays has been filled.
     */
    public int getRemainingLeaseDaysMath() {
        return remainingLeaseDaysMath;
    }

    public void setRemainingLeaseDaysMath(int remainingLeaseDaysMath) {
        this.remainingLeaseDaysMath = remainingLeaseDaysMath;
    }
}
