/*
 * Carries one avatar url string, stored unchanged by the constructor and never exposed by a
 * getter.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 修改头像，url为上传图片返回的url
 */
public class PostUpdateAvatar implements Serializable {
    private String avatarUrl;

    public PostUpdateAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
