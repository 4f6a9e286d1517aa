/*
 * Holds a customer's business registration details: credit and organization codes, registration
 * number and status, company type, dates, legal representative, term, capital, industry, insured
 * headcount, registering authority, address and scope.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 客户工商信息
 */
public class ResCustomerBusinessInfo implements Serializable {

    /**
     * Every field is a String, including the dates, capital and headcount, so the values are kept
     * as received and never parsed here.
     */
    private String creditCode;//统一社会信用代码
    private String orgNumber;//组织机构代码
    private String regNumber;//注册号
    private String regStatus;//经营状态
    private String companyOrgType;//公司类型
    private String estiblishTime;//成立日期
    private String legalPersonName;//法定代表人
    private String fromToTime;//经营期限
    private String regCapital;//注册资本
    private String approvedTime;//核准日期
    private String industry;//所属行业
    private String socialStaffNum;//参保人数
    private String regInstitute;//登记机关
    private String regLocation;//企业地址
    private String businessScope;//经营范围

    /**
     * No setters or constructor exist, so instances are only read through these getters.
     */
    public String getCreditCode() {
        return creditCode;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getCompanyOrgType() {
        return companyOrgType;
    }

    public String getEstiblishTime() {
        return estiblishTime;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getFromToTime() {
        return fromToTime;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSocialStaffNum() {
        return socialStaffNum;
    }

    public String getRegInstitute() {
        return regInstitute;
    }

    public String getRegLocation() {
        return regLocation;
    }

    public String getBusinessScope() {
        return businessScope;
    }
}
