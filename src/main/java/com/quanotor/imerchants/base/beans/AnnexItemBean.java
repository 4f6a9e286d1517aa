/*
 * Holds one attachment record: id, file type, display URL, file name, uploader and creation date.
 * The fields have getters only, with no setters or constructor.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 附件
 */
public class AnnexItemBean implements Serializable {

    private String id;
    private int fileType;//文件类型 4:图片 5:视频
    private String showUrl;
    private String fileName;
    private String realName;//上传人
    private String createDate;

    public String getId() {
        return id;
    }

    public int getFileType() {
        return fileType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRealName() {
        return realName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
