/*
 * Request body for the md5 endpoint, wrapping a list of strings in md5Array.
 */
package com.quanotor.partner.imageuploadlibrary.bean;

import java.util.List;

public class ReqMd5 {
    List<String> md5Array;

    public ReqMd5(List<String> md5Array) {
        this.md5Array = md5Array;
    }

    public List<String> getMd5Array() {
        return md5Array;
    }

    public void setMd5Array(List<String> md5Array) {
        this.md5Array = md5Array;
    }
}
