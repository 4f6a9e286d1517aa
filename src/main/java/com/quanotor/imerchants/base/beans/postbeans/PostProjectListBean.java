/*
 * Pairs a search key with a page number for a keyword-filtered paged query; both values are fixed
 * at construction.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 按关键字分页查询（项目列表/员工列表）
 */
public class PostProjectListBean implements Serializable {
    private String searchKey;
    private int pageNum;

    public PostProjectListBean(String searchKey, int pageNum) {
        this.searchKey = searchKey;
        this.pageNum = pageNum;
    }
}
