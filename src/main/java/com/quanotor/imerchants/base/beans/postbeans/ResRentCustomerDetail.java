/*
 * Extends ResCustomerBusinessInfo with a tenant's own profile, contact, label, custom-field and
 * invoicing data. It only exposes getters and nothing assigns the fields, so the lists and strings
 * are null unless filled from outside, and callers should check each list before iterating it.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.ResCustomerBusinessInfo;

import java.util.List;

/**
 * 租客详情（含工商信息）
 */
public class ResRentCustomerDetail extends ResCustomerBusinessInfo {

    private String name;
    private String belongUser;//归属人
    private String inTime;//入驻时间
    private String industryName;
    private List<CustomerContactListBean> customerContactList;
    private List<String> customerLabelNames;
    /**
     * Typed as FieldBusinessListBean, not the ShowFieldBusinessListBean used by the resource and
     * station detail classes.
     */
    private List<FieldBusinessListBean> fieldBusinessList;
    private String openingBank;//开户银行
    /**
     * Bank and tax values are plain strings, so an account number keeps any leading zeros.
     */
    private String cardNo;//银行账号
    private String telephone;
    private String taxpayerId;//纳税人识别号
    private String invoiceAddress;//开票地址

    public String getName() {
        return name;
    }

    public String getBelongUser() {
        return belongUser;
    }

    public String getInTime() {
        return inTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public List<CustomerContactListBean> getCustomerContactList() {
        return customerContactList;
    }

    public List<String> getCustomerLabelNames() {
        return customerLabelNames;
    }

    public List<FieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }
}
