/*
 * Login request filled through setters with the company, user name and password. The class stores
 * the password as given and does no encryption itself, so callers must pass it already encrypted.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 登录参数，密码为RSA加密后的字符串
 */
public class PostLoginBean implements Serializable {
    private String enterpriseName;
    private String userName;
    private String password;

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
