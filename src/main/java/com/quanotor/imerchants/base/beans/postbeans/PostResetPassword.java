/*
 * Holds the old and new password strings exactly as they are passed to the constructor; this class
 * does no encryption itself.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 修改密码：RSA加密后的旧密码和新密码
 */
public class PostResetPassword implements Serializable {
    private String oldPassword;
    private String newPassword;

    public PostResetPassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
