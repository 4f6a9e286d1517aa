/*
 * Paged staff list response: pageNum and pages give the page position, and list holds one ListBean
 * per employee with id, name, office and status.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 员工列表
 */
public class ResUserList implements Serializable {

    private int pageNum;
    private int pages;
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
        private String userName;
        private String officeId;
        private String officeName;
        /**
         * An int defaults to 0, so a missing status reads as not 1, that is, not marked stopped.
         */
        private int status;//1:已停用

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getOfficeId() {
            return officeId;
        }

        public String getOfficeName() {
            return officeName;
        }

        public int getStatus() {
            return status;
        }
    }
}
