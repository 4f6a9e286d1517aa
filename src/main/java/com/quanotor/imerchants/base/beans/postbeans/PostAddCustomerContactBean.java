/*
 * Request body wrapping the contacts to add. The constructor keeps the caller's list reference, so
 * later changes to that list show up here.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.imerchants.base.beans.CustomerContactListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增客户联系人
 */
public class PostAddCustomerContactBean implements Serializable {
    private List<CustomerContactListBean> customerContactList;

    public PostAddCustomerContactBean(List<CustomerContactListBean> customerContactList) {
        this.customerContactList = customerContactList;
    }
}
