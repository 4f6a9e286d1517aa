/*
 * Paged tenant list response: pageNum and pages give the position in the result set, and list
 * holds one ListBean per tenant row. There are only getters, so values are filled from outside
 * this class's own methods.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 租户列表
 */
public class ResRentList implements Serializable {

    private int pageNum;
    private int pages;
    /**
     * Has no initializer, so it stays null until filled; check it before iterating.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String belongUser;//归属人
        private String inTime;//入驻时间

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBelongUser() {
            return belongUser;
        }

        public String getInTime() {
            return inTime;
        }
    }
}
