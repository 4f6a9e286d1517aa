/*
 * Packs an approval decision: a serial number, a numeric verdict code and a free-text remark, all
 * fixed in the constructor.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同审核
 */
public class PostProcessReview implements Serializable {
    private String serialNo;
    private int type;//1:同意 2:不同意
    private String remark;

    public PostProcessReview(String serialNo, int type, String remark) {
        this.serialNo = serialNo;
        this.type = type;
        this.remark = remark;
    }
}
