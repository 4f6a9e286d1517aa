/*
 * Holds one message's title, HTML content and creation date as read-only strings, plus a boxed
 * type code that is null when the type is absent rather than 0.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 消息详情
 */
public class ResMessageDetail implements Serializable {

    private String title;
    private String content;//html
    private String createDate;
    private Integer type;//0:更新通知 其他:运营通知

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getType() {
        return type;
    }
}
