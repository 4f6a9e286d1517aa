/*
 * Carries a code, a message and a payload of any type T back to an H5 page. Fields can only be
 * written here, through setters, and have no getters.
 */
package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

/**
 * 回调给H5的数据格式
 */
public class JsonDataBean<T> implements Serializable {

    private String code;
    private String msg;
    private T data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
