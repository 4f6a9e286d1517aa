/*
 * Holds the two addresses returned for an uploaded file, read through getters with no way to set
 * them.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 上传文件的结果
 */
public class ResAttachment implements Serializable {

    private String url;//存储地址
    private String showUrl;//访问地址

    public String getUrl() {
        return url;
    }

    public String getShowUrl() {
        return showUrl;
    }
}
