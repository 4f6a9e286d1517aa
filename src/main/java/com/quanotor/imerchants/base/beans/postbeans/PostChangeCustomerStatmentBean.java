/*
 * Pairs an id with a merchantsStageId, both strings passed to the constructor and replaceable
 * through setters; neither is checked for null or empty. Because the class is Serializable, the
 * whole object can be passed to anything that accepts Serializable values.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

public class PostChangeCustomerStatmentBean implements Serializable {
    private String id;
    private String merchantsStageId;

    public PostChangeCustomerStatmentBean(String id, String merchantsStageId) {
        this.id = id;
        this.merchantsStageId = merchantsStageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantsStageId() {
        return merchantsStageId;
    }

    public void setMerchantsStageId(String merchantsStageId) {
        this.merchantsStageId = merchantsStageId;
    }
}
