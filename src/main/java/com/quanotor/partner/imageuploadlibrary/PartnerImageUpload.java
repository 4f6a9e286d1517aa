/*
 * Entry point that returns a fresh PartnerImageUploadBuilder on every call.
 */
package com.quanotor.partner.imageuploadlibrary;

/**
 * 上传图片
 */
public class PartnerImageUpload {
    public static PartnerImageUploadBuilder builder() {
        return new PartnerImageUploadBuilder();
    }
}
