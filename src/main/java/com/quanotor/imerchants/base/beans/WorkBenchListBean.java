/*
 * One workbench card row for a multi-type list adapter: getItemType picks the card layout. The
 * same class carries both the approval counts and the customer reminder fields, and all values are
 * set through setters after construction.
 */
package com.quanotor.imerchants.base.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 工作台卡片：0 招商提醒，1 合同审批，2 暂无招商提醒
 */
public class WorkBenchListBean implements MultiItemEntity {

    /**
     * Defaults to 0 when not set, which makes the row show as the first card kind.
     */
    private int itemType;
    private int mineProcessCount;//我发起的审批数
    private int todoProcessCount;//待我审批数
    /**
     * Boxed, so id and customerId can be null, unlike the int counts, which default to 0.
     */
    private Long id;
    private Long customerId;
    private String customerName;
    private String content;
    /**
     * Kept as a String, so no date parsing happens here.
     */
    private String remindDate;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getMineProcessCount() {
        return mineProcessCount;
    }

    public void setMineProcessCount(int mineProcessCount) {
        this.mineProcessCount = mineProcessCount;
    }

    public int getTodoProcessCount() {
        return todoProcessCount;
    }

    public void setTodoProcessCount(int todoProcessCount) {
        this.todoProcessCount = todoProcessCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }
}
