/*
 * Plain data holder for an edit-customer request. Every field is private and has a matching getter
 * and setter, and no setter validates or converts its input. Scalar fields are Strings or boxed
 * Integers, so any of them can be null, which is distinct from an empty string or zero. Lists are
 * stored and returned by reference, so a caller that changes a returned list changes the bean. The
 * class comment's sample covers most keys but leaves out customerChannelContactNameList and
 * fieldBusinessList.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.CustomerNeedsListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 修改客户
 *
 */
public class PostResEditCustomerBean implements Serializable {
    /**
     * id : qwqwed
     * name : ffdsf
     * belongUserId : aa
     * belongOfficeId : aaa
     * enterpriseId : dfa
     * industryId : ffdaf
     * merchantsStageId : 1
     * channelId : 1
     * channelNameId : 1
     * visitingTime : 1531446852568
     * customerLabelIds : 1,2
     * needsProvince : 省份ID
     * needsCity : 城市ID
     * needsArea : 区域ID
     * priceMin : 2000
     * priceMax : 3000
     * priceType : 1
     * currentAddress : 当前地址
     * currentExpiryDate : 1531446852568
     * currentLeaseArea : 1123
     * currentRent : 1
     * currentRentType : 1
     * customerContactList : []
     * customerNeedsList : []
     * customerRelationHouseList : []
     * customerChannelContactList : ['关联渠道联系人ID1','关联渠道联系人ID2']
     */

    private static final long serialVersionUID = -8569493868332449029L;
    /**
     * Stays null until setId is called; nothing here checks that it is set before the bean is
     * used.
     */
    private String id;
    private String name;
    private String belongUserId;
    private String belongOfficeId;
    private String enterpriseId;
    private String industryId;
    /**
     * Stored as a String even though the sample shows a single digit; channelId and channelNameId
     * follow the same pattern.
     */
    private String merchantsStageId;
    private String channelId;
    private String channelNameId;
    /**
     * Kept as text even though the sample value is a long digit string. A caller holding a number
     * must convert it first, and the same applies to currentExpiryDate.
     */
    private String visitingTime;
    /**
     * One string holding several ids joined by commas, as in the sample value 1,2. By contrast,
     * customerChannelContactList is a real List.
     */
    private String customerLabelIds;
    /**
     * needsProvince, needsCity and needsArea each hold an id string, as the sample shows. Nothing
     * here links the three to one another.
     */
    private String needsProvince;
    private String needsCity;
    private String needsArea;
    /**
     * A boxed Integer, so null means not set and is distinct from 0. Nothing keeps priceMin at or
     * below priceMax; for example, a min of 3000 with a max of 2000 is stored as given.
     */
    private Integer priceMin;
    private Integer priceMax;
    /**
     * An integer code with no constants defined here, so any value is accepted; the same holds for
     * currentRentType.
     */
    private Integer priceType;
    private String currentAddress;
    private String currentExpiryDate;
    /**
     * currentLeaseArea and currentRent are boxed Integers, so they cannot hold fractions, and null
     * means not set.
     */
    private Integer currentLeaseArea;
    private Integer currentRent;
    private Integer currentRentType;
    /**
     * The element types CustomerContactListBean and CustomerNeedsListBean are imported from
     * another package. The setter keeps the caller's list as is rather than copying it.
     */
    private List<CustomerContactListBean> customerContactList;
    private List<CustomerNeedsListBean> customerNeedsList;
    /**
     * Java serialization of the whole bean succeeds only if each of these lists, and every element
     * in them, is serializable.
     */
    private List<CustomerRelationHouseListBean> customerRelationHouseList;
    /**
     * Holds ids as plain strings, as in the sample. customerChannelContactNameList is a separate
     * list, and nothing here keeps the two the same length or order.
     */
    private List<String> customerChannelContactList;
    private List<String> customerChannelContactNameList;
    /**
     * Uses the same element type that ResAddCustomerCustomizedFieldList.getFieldList returns, so a
     * list obtained there can be stored here directly.
     */
    private List<FieldBusinessListBean> fieldBusinessList;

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

    public String getMerchantsStageId() {
        return merchantsStageId;
    }

    public void setMerchantsStageId(String merchantsStageId) {
        this.merchantsStageId = merchantsStageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelNameId() {
        return channelNameId;
    }

    public void setChannelNameId(String channelNameId) {
        this.channelNameId = channelNameId;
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

    public Integer getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(Integer priceMin) {
        this.priceMin = priceMin;
    }

    public Integer getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(Integer priceMax) {
        this.priceMax = priceMax;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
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

    public Integer getCurrentLeaseArea() {
        return currentLeaseArea;
    }

    public void setCurrentLeaseArea(Integer currentLeaseArea) {
        this.currentLeaseArea = currentLeaseArea;
    }

    public Integer getCurrentRent() {
        return currentRent;
    }

    public void setCurrentRent(Integer currentRent) {
        this.currentRent = currentRent;
    }

    public Integer getCurrentRentType() {
        return currentRentType;
    }

    public void setCurrentRentType(Integer currentRentType) {
        this.currentRentType = currentRentType;
    }

    /**
     * Returns the stored list itself, so adding to it changes what this bean holds; it is null
     * until set.
     */
    public List<CustomerContactListBean> getCustomerContactList() {
        return customerContactList;
    }

    public void setCustomerContactList(List<CustomerContactListBean> customerContactList) {
        this.customerContactList = customerContactList;
    }

    public List<CustomerNeedsListBean> getCustomerNeedsList() {
        return customerNeedsList;
    }

    public void setCustomerNeedsList(List<CustomerNeedsListBean> customerNeedsList) {
        this.customerNeedsList = customerNeedsList;
    }

    public List<CustomerRelationHouseListBean> getCustomerRelationHouseList() {
        return customerRelationHouseList;
    }

    public void setCustomerRelationHouseList(List<CustomerRelationHouseListBean> customerRelationHouseList) {
        this.customerRelationHouseList = customerRelationHouseList;
    }

    public List<String> getCustomerChannelContactList() {
        return customerChannelContactList;
    }

    public void setCustomerChannelContactList(List<String> customerChannelContactList) {
        this.customerChannelContactList = customerChannelContactList;
    }

    public List<String> getCustomerChannelContactNameList() {
        return customerChannelContactNameList;
    }

    public void setCustomerChannelContactNameList(List<String> customerChannelContactNameList) {
        this.customerChannelContactNameList = customerChannelContactNameList;
    }

    public List<FieldBusinessListBean> getFieldBusinessList() {
        return fieldBusinessList;
    }

    public void setFieldBusinessList(List<FieldBusinessListBean> fieldBusinessList) {
        this.fieldBusinessList = fieldBusinessList;
    }
}
