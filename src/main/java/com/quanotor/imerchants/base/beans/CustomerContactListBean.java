/*
 * One row of the customer contact list for a multi-type adapter. itemType picks a contact row or
 * the add button row, and the other fields carry the contact.
 */
package com.quanotor.imerchants.base.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 客户联系人
 */
public class CustomerContactListBean implements MultiItemEntity, Serializable {

    private int itemType;//0:联系人 1:添加按钮
    private String customerId;
    private String contactName;
    private String contactContext;//联系电话

    /**
     * Only the item type is set here, so an add button row needs no other data; the contact fields
     * stay null until set.
     */
    public CustomerContactListBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactContext() {
        return contactContext;
    }

    public void setContactContext(String contactContext) {
        this.contactContext = contactContext;
    }
}
