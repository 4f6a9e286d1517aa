/*
 * Serializable bean for an MD5 check reply: a list of entries, each pairing a file digest with the
 * URL where that file is already stored.
 */
package com.quanotor.partner.imageuploadlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * md5校验结果：服务器已有的文件及其地址
 */
public class ResultMd5 implements Serializable {

    private List<UrlListBean> urlList;

    public List<UrlListBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UrlListBean> urlList) {
        this.urlList = urlList;
    }

    /**
     * One entry, holding an MD5 string and the matching stored file URL.
     */
    public static class UrlListBean implements Serializable {
        private String md5;
        private String url;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
