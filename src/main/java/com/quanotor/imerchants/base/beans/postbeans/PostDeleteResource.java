/*
 * Request body listing the resource ids to delete; the list reference is kept, not copied.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 删除招商资源
 */
public class PostDeleteResource implements Serializable {
    private List<String> ids;

    public PostDeleteResource(List<String> ids) {
        this.ids = ids;
    }
}
