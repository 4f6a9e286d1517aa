/*
 * Bundles the phone, verification code and new password for a password recovery request; the
 * constructor stores each argument unchanged.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 找回密码：手机号、验证码、RSA加密后的新密码
 */
public class PostResetPasswordWithoutLogin implements Serializable {
    private String phone;
    private String code;
    private String password;

    public PostResetPasswordWithoutLogin(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }
}
