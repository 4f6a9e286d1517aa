/*
 * Title and content pair for one row of a customer-detail list. Both values are set once in the
 * constructor, and the class has no setters.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import java.io.Serializable;

/**
 * 客户详情：标题-内容 列表项（需求信息、当前租赁、开票信息、工商信息）
 */
public class MerchantInfoListBean implements Serializable {

    private String title;
    private String content;

    public MerchantInfoListBean(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
