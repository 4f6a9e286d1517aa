/*
 * Holds one customer's detail record as a serializable bean. It covers identity and ownership,
 * price and current-lease figures, the needs location, channel and industry data, the latest
 * follow-up, and several lists of related beans. Every member is a plain getter or setter with no
 * validation or derivation, so text fields that sit beside numeric ones (priceStr,
 * currentLeaseAreaStr, currentRentStr) match those numbers only if whoever fills the bean sets
 * both. Six numeric fields are held as boxed Integer and each has two setters, one taking Integer
 * and one taking int. Five of their getters turn null into 0, while getCurrentRent returns the
 * Integer as stored.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.imerchants.base.beans.CustomerContactListBean;

import java.io.Serializable;
import java.util.List;

public class ResCustomerDetail implements Serializable {
    /**
     * Fixed so that serialized instances still match this class across rebuilds; changing the
     * value makes streams written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4549476491698932723L;

    private String id;
    private String name;
    /**
     * belongUserId, belongUser and belongUserName are three independent strings; no setter updates
     * one from another.
     */
    private String belongUserId;
    private String belongUser;
    private String belongUserName;
    private String belongOfficeName;
    /**
     * These Integer fields, like currentRentType, currentLeaseArea and currentRent below, are
     * boxed so an unset value stays null inside the object. Callers reading through the int
     * getters cannot tell null from a stored 0.
     */
    private Integer priceType;
    private Integer priceMin;
    private Integer priceMax;
    private String needsProvince;
    /**
     * priceStr is set on its own; nothing in this class builds it from priceType, priceMin or
     * priceMax.
     */
    private String priceStr;
    private Integer currentRentType;
    private Integer currentLeaseArea;
    private Integer currentRent;
    /**
     * Like priceStr, currentLeaseAreaStr and currentRentStr are filled separately and are not
     * derived here from currentLeaseArea or currentRent.
     */
    private String currentLeaseAreaStr;
    /**
     * Dates and times in this bean (also createDate, updateDate and visitingTime) are kept as raw
     * strings, with no parsing or format check.
     */
    private String currentExpiryDate;
    private String currentAddress;
    private String currentRentStr;
    private String createDate;
    private String createBy;
    private String updateDate;
    private String updateBy;
    /**
     * The list setters store the caller's list reference and the getters hand back that same
     * reference, so changing a returned list changes this bean. Each list stays null until its
     * setter is called.
     */
    private List<String> customerLabelNames;
    private List<CustomerContactListBean> customerContactList;
    private List<String> customerNeedsNameList;
    private List<CustomerRelationHouseListBean> customerRelationHouseList;
    private List<ChannelContactListBean> channelContactList;//渠道信息
    private String visitingTime;//到访时间
    private String belongOfficeId;
    //渠道相关
    private String channelId;//渠道id
    private String channelNameId;// 渠道分公司id,和下拉列表展示的id是对应的
    private String channelName;//渠道名称
    private String channelIdStr;// 渠道分公司名字

    /**
     * customerLabelIds is a single String, while customerLabelNames is a List; the class does not
     * split one into the other or check that they match.
     */
    private String customerLabelIds;//客户标签
    private String needsCity;
    private String needsArea;
    private String needsAddress;
    private String enterpriseId;//企业id
    private String industryId;//行业类别
    private String industryName;//行业名称
    private String merchantsStageId;//商机阶段
    private String merchantsStageName;//商机阶段

    private FollowUpBean followUp;//最近一次跟进信息
    private List<ShowFieldBusinessListBean> showFieldBusinessListBeans; //展示需求列表
    private List<FieldBusinessListBean> fieldBusinessList; // 客需求列表

    public FollowUpBean getFollowUp() {
        return followUp;
    }

    public void setFollowUp(FollowUpBean followUp) {
        this.followUp = followUp;
    }

    public List<ShowFieldBusinessListBean> getShowFieldBusinessListBeans() {
        return showFieldBusinessListBeans;
    }

    public void setShowFieldBusinessListBeans(List<ShowFieldBusinessListBean> showFieldBusinessListBeans) {
        this.showFieldBusinessListBeans = showFieldBusinessListBeans;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getBelongUser() {
        return belongUser;
    }

    public void setBelongUser(String belongUser) {
        this.belongUser = belongUser;
    }

    public String getBelongUserName() {
        return belongUserName;
    }

    public void setBelongUserName(String belongUserName) {
        this.belongUserName = belongUserName;
    }

    public String getBelongOfficeName() {
        return belongOfficeName;
    }

    public void setBelongOfficeName(String belongOfficeName) {
        this.belongOfficeName = belongOfficeName;
    }

    /**
     * Integer overload, the one that accepts null to clear the value. Java resolves setPriceMin(5)
     * to the int overload, because an exact primitive match wins before boxing is tried. A null
     * literal or an Integer variable lands here instead.
     */
    public void setPriceMin(Integer priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Integer overload; a null stored here reads back as 0 from getPriceMax.
     */
    public void setPriceMax(Integer priceMax) {
        this.priceMax = priceMax;
    }

    /**
     * Integer overload; a null stored here reads back as 0 from getPriceType.
     */
    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    /**
     * Integer overload; a null stored here reads back as 0 from getCurrentLeaseArea.
     */
    public void setCurrentLeaseArea(Integer currentLeaseArea) {
        this.currentLeaseArea = currentLeaseArea;
    }

    /**
     * Integer overload. Unlike the other five boxed fields, a null stored here comes back as null
     * from getCurrentRent, not as 0.
     */
    public void setCurrentRent(Integer currentRent) {
        this.currentRent = currentRent;
    }

    /**
     * Integer overload; a null stored here reads back as 0 from getCurrentRentType.
     */
    public void setCurrentRentType(Integer currentRentType) {
        this.currentRentType = currentRentType;
    }

    public String getBelongOfficeId() {
        return belongOfficeId;
    }

    public void setBelongOfficeId(String belongOfficeId) {
        this.belongOfficeId = belongOfficeId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getMerchantsStageId() {
        return merchantsStageId;
    }

    public void setMerchantsStageId(String merchantsStageId) {
        this.merchantsStageId = merchantsStageId;
    }

    public String getMerchantsStageName() {
        return merchantsStageName;
    }

    public void setMerchantsStageName(String merchantsStageName) {
        this.merchantsStageName = merchantsStageName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelIdStr() {
        return channelIdStr;
    }

    public void setChannelIdStr(String channelIdStr) {
        this.channelIdStr = channelIdStr;
    }

    public String getChannelNameId() {
        return channelNameId;
    }

    public void setChannelNameId(String channelNameId) {
        this.channelNameId = channelNameId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        this.visitingTime = visitingTime;
    }

    public String getCustomerLabelIds() {
        return customerLabelIds;
    }

    public void setCustomerLabelIds(String customerLabelIds) {
        this.customerLabelIds = customerLabelIds;
    }

    public String getNeedsProvince() {
        return needsProvince;
    }

    public void setNeedsProvince(String needsProvince) {
        this.needsProvince = needsProvince;
    }

    public String getNeedsCity() {
        return needsCity;
    }

    public void setNeedsCity(String needsCity) {
        this.needsCity = needsCity;
    }

    public String getNeedsArea() {
        return needsArea;
    }

    public void setNeedsArea(String needsArea) {
        this.needsArea = needsArea;
    }

    public String getNeedsAddress() {
        return needsAddress;
    }

    public void setNeedsAddress(String needsAddress) {
        this.needsAddress = needsAddress;
    }

    /**
     * Maps null to 0. A fresh bean and one after setPriceMin(0) both return 0 here, so this getter
     * cannot show whether a minimum was ever set.
     */
    public int getPriceMin() {
        return priceMin == null ? 0 : priceMin;
    }

    /**
     * int overload; the argument is boxed on store, so the field can never become null through
     * this setter.
     */
    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Same null-to-0 rule as getPriceMin.
     */
    public int getPriceMax() {
        return priceMax == null ? 0 : priceMax;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    /**
     * Returns 0 for an unset price type, which is the same result as an explicit 0.
     */
    public int getPriceType() {
        return priceType == null ? 0 : priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCurrentExpiryDate() {
        return currentExpiryDate;
    }

    public void setCurrentExpiryDate(String currentExpiryDate) {
        this.currentExpiryDate = currentExpiryDate;
    }

    /**
     * Returns 0 when currentLeaseArea is null, so an unset area and a zero area read the same.
     */
    public int getCurrentLeaseArea() {
        return currentLeaseArea == null ? 0 : currentLeaseArea;
    }

    public void setCurrentLeaseArea(int currentLeaseArea) {
        this.currentLeaseArea = currentLeaseArea;
    }

    public String getCurrentLeaseAreaStr() {
        return currentLeaseAreaStr;
    }

    public void setCurrentLeaseAreaStr(String currentLeaseAreaStr) {
        this.currentLeaseAreaStr = currentLeaseAreaStr;
    }

    /**
     * Returns the boxed value unchanged, so a bean whose currentRent was never set yields null.
     * Assigning the result straight to an int then throws NullPointerException.
     */
    public Integer getCurrentRent() {
        return currentRent;
    }

    /**
     * int overload; it stores into the same field as setCurrentRent(Integer), so whichever setter
     * runs last wins.
     */
    public void setCurrentRent(int currentRent) {
        this.currentRent = currentRent;
    }

    /**
     * Maps null to 0 like the other int getters; only getCurrentRent breaks this pattern.
     */
    public int getCurrentRentType() {
        return currentRentType == null ? 0 : currentRentType;
    }

    public void setCurrentRentType(int currentRentType) {
        this.currentRentType = currentRentType;
    }

    public String getCurrentRentStr() {
        return currentRentStr;
    }

    public void setCurrentRentStr(String currentRentStr) {
        this.currentRentStr = currentRentStr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public List<String> getCustomerLabelNames() {
        return customerLabelNames;
    }

    public void setCustomerLabelNames(List<String> customerLabelNames) {
        this.customerLabelNames = customerLabelNames;
    }

    public List<CustomerContactListBean> getCustomerContactList() {
        return customerContactList;
    }

    public void setCustomerContactList(List<CustomerContactListBean> customerContactList) {
        this.customerContactList = customerContactList;
    }

    public List<String> getCustomerNeedsNameList() {
        return customerNeedsNameList;
    }

    public void setCustomerNeedsNameList(List<String> customerNeedsNameList) {
        this.customerNeedsNameList = customerNeedsNameList;
    }

    public List<CustomerRelationHouseListBean> getCustomerRelationHouseList() {
        return customerRelationHouseList;
    }

    public void setCustomerRelationHouseList(List<CustomerRelationHouseListBean> customerRelationHouseList) {
        this.customerRelationHouseList = customerRelationHouseList;
    }

    public List<ChannelContactListBean> getChannelContactList() {
        return channelContactList;
    }

    public void setChannelContactList(List<ChannelContactListBean> channelContactList) {
        this.channelContactList = channelContactList;
    }

    public List<FieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }

    public void setFieldBusinessList(List<FieldBusinessListBean> fieldBusinessList) {
        this.fieldBusinessList = fieldBusinessList;
    }

    /**
     * Channel contact entry holding id, name and phone strings. Instances go into
     * channelContactList, and this class only stores and returns them.
     */
    public static class ChannelContactListBean {
        private String id;
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }

    /**
     * Latest follow-up entry. Its id is a boxed Long and may be null, while customerId is a
     * primitive long that reads 0 until set, so a zero customerId may simply mean it was never
     * filled.
     */
    public static class FollowUpBean implements Serializable {
        private Long id;
        private long customerId;
        private String content;
        private String createDate;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
