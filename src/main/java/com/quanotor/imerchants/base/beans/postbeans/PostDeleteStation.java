/*
 * Request body naming the workstation to delete by id.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 删除工位
 */
public class PostDeleteStation implements Serializable {
    private String id;

    public PostDeleteStation(String id) {
        this.id = id;
    }
}
