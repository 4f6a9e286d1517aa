/*
 * Holds one page of a paged customer query: the page number and size, the overall total and page
 * count, and the customers on this page as ListBean rows. Both the outer class and the nested
 * ListBean are plain holders whose setters store values and whose getters return them unchanged.
 * Nothing here checks that the list length fits pageSize, that pages agrees with total, or that
 * min and max pairs are in order, so any such rule has to be kept by whoever fills or reads the
 * object.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

public class ResCustomerList implements Serializable {

    /**
     * All four paging fields are primitive ints, so a value never set reads as 0, and that 0 can't
     * be told apart from a missing value.
     */
    private int pageNum;
    private int pageSize;
    /**
     * This is the count across all pages, not the length of list. For example, 45 customers at
     * pageSize 20 make 3 pages, with 5 rows on the last one; this class stores total and pages as
     * given and never computes one from the other.
     */
    private int total;
    private int pages;
    /**
     * Holds the rows of this page only and is null until set, so check it before iterating or
     * reading its size.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Returns the stored reference itself, so adding or removing through the result changes this
     * object's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One customer row. As a static nested class it can be built without a ResCustomerList
     * instance, and every field is private with a plain getter and setter pair.
     */
    public static class ListBean {
        /**
         * belongUserName : 用户名
         * belongOfficeId : 部门ID
         * belongOfficeName : 部门
         * userStatus : 客户用户状态
         * customerContactNames : 客户联系人姓名
         * enterpriseId : 企业id
         * industryId : 行业ID
         * industryName : 行业名称
         * merchantsStageId : 商户阶段ID
         * merchantsStageName : 商户阶段
         * channelId : 渠道ID
         * channelIdStr : 渠道
         * channelNameId : 渠道名称ID
         * channelName : 渠道名称
         * reqMin : 行业最小面积
         * reqMax : 行业最大面积
         * businessType : 业务类型
         * needsStr : 业务类型
         * visitingTime : 来访时间
         * customerLabelIds : 客户标签ID组
         * needsProvince : 需求-省
         * needsCity : 需求-市
         * needsArea : 需求-区
         * needsAddress : 需求-详细地址
         * priceMin : 最小预期
         * priceMax : 最大预期
         * priceType : 预期类型
         * priceStr : 预期类型名称
         * currentAddress : 当前地址
         * currentExpiryDate : 当前到期时间
         * currentLeaseArea : 当前租赁面积
         * currentRent : 当前租金
         * currentRentType : 当前租金类型
         * createDate : 创建时间
         * customerLabelNames : 标签
         * followContent : 跟进内容
         * followUpDate : 下次跟进任务时间
         * followDate : 跟进时间
         */

        private String id;
        private String name;
        /**
         * The owner appears as three separate values: an id, belongUser and a display name.
         * Setting one never updates the others, so callers must keep them consistent.
         */
        private String belongUserId;
        private String belongUser;
        private String belongUserName;
        private String belongOfficeId;
        private String belongOfficeName;
        /**
         * An int status code, so an absent value reads as 0 rather than null.
         */
        private int userStatus;
        private String customerContactNames;
        private String enterpriseId;
        /**
         * The id and name pairs for industry, stage and channel are stored independently, so
         * changing an id leaves its name as it was, and the reverse.
         */
        private String industryId;
        private String industryName;
        private String merchantsStageId;
        private String merchantsStageName;
        private String channelId;
        private String channelIdStr;
        private String channelNameId;
        private String channelName;
        /**
         * Area bounds are whole ints. Nothing checks that reqMin is at most reqMax, and both read
         * 0 when absent, which is also a valid bound.
         */
        private int reqMin;
        private int reqMax;
        /**
         * A numeric code kept apart from needsStr, which is text; the two are set separately and
         * can disagree.
         */
        private int businessType;
        private String needsStr;
        private String visitingTime;
        /**
         * Label ids come as one string, while customerLabelNames below is a List, so any splitting
         * of the ids, and any matching of them to names by position, is left to callers.
         */
        private String customerLabelIds;
        /**
         * The required location is held in four separate strings, from province down to the
         * detailed address.
         */
        private String needsProvince;
        private String needsCity;
        private String needsArea;
        private String needsAddress;
        /**
         * The expected price range is held as ints, with a type code and its text in priceStr; as
         * with area, min and max are not checked against each other.
         */
        private int priceMin;
        private int priceMax;
        private int priceType;
        private String priceStr;
        private String currentAddress;
        private String currentExpiryDate;
        /**
         * Current lease area, rent and rent type are ints, so they hold whole numbers only and
         * read 0 when absent.
         */
        private int currentLeaseArea;
        private int currentRent;
        private int currentRentType;
        /**
         * Every date-like field in ListBean, such as this one, visitingTime, currentExpiryDate and
         * the follow dates, is a raw string with no parsing or format check.
         */
        private String createDate;
        /**
         * The only list-valued field in ListBean, and it is null until set.
         */
        private List<String> customerLabelNames;
        private String followContent;
        /**
         * The two follow dates are stored independently of each other and of followContent.
         */
        private String followUpDate;
        private String followDate;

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

        public String getBelongOfficeId() {
            return belongOfficeId;
        }

        public void setBelongOfficeId(String belongOfficeId) {
            this.belongOfficeId = belongOfficeId;
        }

        public String getBelongOfficeName() {
            return belongOfficeName;
        }

        public void setBelongOfficeName(String belongOfficeName) {
            this.belongOfficeName = belongOfficeName;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getCustomerContactNames() {
            return customerContactNames;
        }

        public void setCustomerContactNames(String customerContactNames) {
            this.customerContactNames = customerContactNames;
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

        public int getReqMin() {
            return reqMin;
        }

        public void setReqMin(int reqMin) {
            this.reqMin = reqMin;
        }

        public int getReqMax() {
            return reqMax;
        }

        public void setReqMax(int reqMax) {
            this.reqMax = reqMax;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getNeedsStr() {
            return needsStr;
        }

        public void setNeedsStr(String needsStr) {
            this.needsStr = needsStr;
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

        public int getPriceMin() {
            return priceMin;
        }

        public void setPriceMin(int priceMin) {
            this.priceMin = priceMin;
        }

        public int getPriceMax() {
            return priceMax;
        }

        public void setPriceMax(int priceMax) {
            this.priceMax = priceMax;
        }

        public int getPriceType() {
            return priceType;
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

        public int getCurrentLeaseArea() {
            return currentLeaseArea;
        }

        public void setCurrentLeaseArea(int currentLeaseArea) {
            this.currentLeaseArea = currentLeaseArea;
        }

        public int getCurrentRent() {
            return currentRent;
        }

        public void setCurrentRent(int currentRent) {
            this.currentRent = currentRent;
        }

        public int getCurrentRentType() {
            return currentRentType;
        }

        public void setCurrentRentType(int currentRentType) {
            this.currentRentType = currentRentType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns the stored list reference, so changes made through it are seen by every holder
         * of this row.
         */
        public List<String> getCustomerLabelNames() {
            return customerLabelNames;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * show up here.
         */
        public void setCustomerLabelNames(List<String> customerLabelNames) {
            this.customerLabelNames = customerLabelNames;
        }

        public String getFollowContent() {
            return followContent;
        }

        public void setFollowContent(String followContent) {
            this.followContent = followContent;
        }

        public String getFollowUpDate() {
            return followUpDate;
        }

        public void setFollowUpDate(String followUpDate) {
            this.followUpDate = followUpDate;
        }

        public String getFollowDate() {
            return followDate;
        }

        public void setFollowDate(String followDate) {
            this.followDate = followDate;
        }
    }
}
