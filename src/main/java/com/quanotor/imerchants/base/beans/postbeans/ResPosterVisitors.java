/*
 * Holds one page of poster visitors with the current page number and the total page count, so
 * callers can tell whether more pages remain by comparing pageNum with pages.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 海报访客列表
 */
public class ResPosterVisitors implements Serializable {

    /**
     * pageNum is a boxed Integer that can be null, while pages is a primitive that defaults to 0.
     */
    private Integer pageNum;
    private int pages;
    private List<PosterVisitBean> list;

    public Integer getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<PosterVisitBean> getList() {
        return list;
    }

    public static class PosterVisitBean implements Serializable {
        private String openId;
        private String nickName;
        private String avatarUrl;
        private long updateDate;//最近访问时间，毫秒
        private int haveRead;//0:未读
        private List<String> labels;

        public String getOpenId() {
            return openId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public int getHaveRead() {
            return haveRead;
        }

        /**
         * The only setter here, so haveRead is the one field that can change after the object is
         * filled.
         */
        public void setHaveRead(int haveRead) {
            this.haveRead = haveRead;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
