/*
 * One row of the customer needs list for a multi-type adapter: a need row or the add button row,
 * chosen by itemType. A need row carries the business type as a code and a label, an area range
 * and a summary text.
 */
package com.quanotor.imerchants.base.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 客户需求
 */
public class CustomerNeedsListBean implements MultiItemEntity, Serializable {

    private int itemType;//0:需求 1:添加按钮
    private Integer businessType;//业态 0:办公 1:厂房 2:仓库 3:商铺
    private String businessTypeStr;
    /**
     * The area bounds are boxed Integers, so either one can be null.
     */
    private Integer reqMin;//最小面积
    private Integer reqMax;//最大面积
    private String needsStr;

    /**
     * Only the item type is fixed at construction; everything else is set afterwards.
     */
    public CustomerNeedsListBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public void setBusinessTypeStr(String businessTypeStr) {
        this.businessTypeStr = businessTypeStr;
    }

    public Integer getReqMin() {
        return reqMin;
    }

    public void setReqMin(Integer reqMin) {
        this.reqMin = reqMin;
    }

    public Integer getReqMax() {
        return reqMax;
    }

    public void setReqMax(Integer reqMax) {
        this.reqMax = reqMax;
    }

    public String getNeedsStr() {
        return needsStr;
    }

    public void setNeedsStr(String needsStr) {
        this.needsStr = needsStr;
    }
}
