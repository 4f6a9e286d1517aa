/*
 * Mutable pair holding a file's path and its Uri, so that callers can carry both forms of one
 * photo file together.
 */
package com.quanotor.partner.imageuploadlibrary.dialog.bean;

import android.net.Uri;

/**
 * 拍照文件的路径和Uri
 */
public class UriBean {
    private String path;
    private Uri uri;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
