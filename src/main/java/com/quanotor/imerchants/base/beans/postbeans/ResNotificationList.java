package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 合同通知列表
 */
public class ResNotificationList implements Serializable {

    /**
     * Independent of list, so it need not equal the unread entries shown.
     */
    private int noReadCount;//未读通知数
    private List<Notification> list;

    public int getNoReadCount() {
        return noReadCount;
    }

    public List<Notification> getList() {
        return list;
    }

    public static class Notification implements Serializable {
        /**
         * A boxed Long, matching the Long id that PostUpdateReadFlag takes.
         */
        private Long id;
        /**
         * Which kind of id this is depends on type, either 5 or 6.
         */
        private Long relationId;//动态id或者续租提醒id
        private int type;//5:动态评论 6:续租提醒
        private String title;
        private String content;
        private String createDate;
        /**
         * Only 0 and 1 are listed, so compare with 0 to find unread entries.
         */
        private int readFlag;//0:未读 1:已读

        public Long getId() {
            return id;
        }

        public Long getRelationId() {
            return relationId;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getReadFlag() {
            return readFlag;
        }
    }
}
