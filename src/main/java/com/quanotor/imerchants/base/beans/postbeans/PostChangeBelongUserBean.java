/*
 * Request body moving the listed customers to a new owner and office, all set through setters; the
 * customer id list is stored by reference, not copied.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 更改客户归属人
 */
public class PostChangeBelongUserBean implements Serializable {
    private String belongOfficeId;
    private String belongUserId;
    private List<String> customerIds;

    public void setBelongOfficeId(String belongOfficeId) {
        this.belongOfficeId = belongOfficeId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setCustomerIds(List<String> customerIds) {
        this.customerIds = customerIds;
    }
}
