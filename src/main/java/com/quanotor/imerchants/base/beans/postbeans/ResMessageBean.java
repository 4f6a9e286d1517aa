package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 消息通知列表
 */
public class ResMessageBean implements Serializable {

    public static class MessageBean implements Serializable {
        private String typeStr;
        private String title;
        private String createDate;
        private int readed;//0:未读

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
