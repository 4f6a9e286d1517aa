/*
 * Holds one customer linked to a leasing resource as read-only text fields. Every field, including
 * visitingTime, is a String, so no parsing or date handling happens here, and nothing in the class
 * assigns the fields, so any value not filled from outside stays null.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 招商资源关联的客户
 */
public class ResProjectCustomerBean implements Serializable {

    private String id;
    private String name;
    private String visitingTime;//来访时间
    private String channelNameStr;
    private String industryName;
    private String needsStr;//需求
    private String merchantsStageName;//商户阶段
    private String belongUserName;//归属人

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public String getChannelNameStr() {
        return channelNameStr;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getNeedsStr() {
        return needsStr;
    }

    public String getMerchantsStageName() {
        return merchantsStageName;
    }

    public String getBelongUserName() {
        return belongUserName;
    }
}
