/*
 * Generic response envelope of code, msg and data. isSuccess is true only when code equals 200.
 * The fragments check data for null separately even on success.
 */
package com.quanotor.partner.httplibrary;

import java.io.Serializable;

/**
 * @desc 接口返回的数据格式 {"code":200,"msg":"...","data":...}
 */
public class Bean<T> implements Serializable {

    private static final long serialVersionUID = 2867302470342516541L;
    public static final int SUCCESS = 200;
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
