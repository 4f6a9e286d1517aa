/*
 * Holds a list of notices with a separate unread count; the readed field on each notice marks its
 * own state.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 消息通知列表
 */
public class ResMessageBean implements Serializable {

    /**
     * The count is its own field and is not computed from list.
     */
    private int noReadCount;//未读公告数
    private List<MessageBean> list;

    public int getNoReadCount() {
        return noReadCount;
    }

    public List<MessageBean> getList() {
        return list;
    }

    public static class MessageBean implements Serializable {
        private String id;
        private String typeStr;
        private String title;
        private String createDate;
        /**
         * A primitive int, so an unset value also reads 0 and shows as unread.
         */
        private int readed;//0:未读

        public String getId() {
            return id;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getReaded() {
            return readed;
        }
    }
}
