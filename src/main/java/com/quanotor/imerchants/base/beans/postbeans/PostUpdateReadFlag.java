/*
 * Wraps a boxed Long id, so the constructor also accepts a null id.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 更新提醒已读状态
 */
public class PostUpdateReadFlag implements Serializable {
    private Long id;

    public PostUpdateReadFlag(Long id) {
        this.id = id;
    }
}
