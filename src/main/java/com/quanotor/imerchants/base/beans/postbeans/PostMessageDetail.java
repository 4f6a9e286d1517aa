/*
 * Request body naming the message to load by id, fixed at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 消息详情的请求
 */
public class PostMessageDetail implements Serializable {
    private String id;

    public PostMessageDetail(String id) {
        this.id = id;
    }
}
