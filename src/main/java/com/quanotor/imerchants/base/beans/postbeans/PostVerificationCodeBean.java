/*
 * Carries the phone number for a verification request, set once in the constructor.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 发送短信验证码
 */
public class PostVerificationCodeBean implements Serializable {
    private String phone;

    public PostVerificationCodeBean(String phone) {
        this.phone = phone;
    }
}
