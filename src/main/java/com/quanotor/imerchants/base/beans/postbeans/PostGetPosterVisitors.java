/*
 * Poster visitor list query with sort order, visitor type filter and page. All three are boxed, so
 * any can be null, and the types list is stored by reference.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 海报访客列表
 */
public class PostGetPosterVisitors implements Serializable {
    private Integer orderType;//排序
    private List<Integer> types;//访客类型
    private Integer pageNum;

    public PostGetPosterVisitors(Integer orderType, List<Integer> types, Integer pageNum) {
        this.orderType = orderType;
        this.types = types;
        this.pageNum = pageNum;
    }
}
