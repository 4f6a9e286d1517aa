/*
 * Base listener for upload progress events. Every hook except uploadCancel and uploadResult has a
 * default body that only logs the hook's name through PartnerLogger. Subclasses must therefore
 * implement those two and may override the rest as needed. In UploadTask, uploadResult receives
 * either an address that is already remote or the JSON of the server's data field.
 */
package com.quanotor.partner.imageuploadlibrary.upload;

import com.quanotor.partner.loggerlibrary.PartnerLogger;

/**
 * 上传文件监听
 */

public abstract class OnUploadListener {

    /**
     * 上传任务开始
     */
    public void uploadStart() {
        PartnerLogger.d("uploadStart");
    }


    /**
     * 上传任务结束
     */
    public void uploadFinished() {
        PartnerLogger.d("uploadFinished");
    }


    /**
     * 文件上传成功
     */
    public void uploadSuccess() {
        PartnerLogger.d("uploadSuccess");
    }


    /**
     * 文件上传失败
     */
    public void uploadError() {
        PartnerLogger.d("uploadError");
    }


    /**
     * 取消上传
     */
    public abstract void uploadCancel();


    /**
     * 上传任务被终止执行
     */
    public void uploadStop() {
        PartnerLogger.d("uploadStop");
    }

    /**
     * 图片上传成功后的信息 json格式信息
     *
     * @param result
     */
    public abstract void uploadResult(String result);

    /**
     * 请求超时
     */
    public void uploadTimeOut() {
        PartnerLogger.d("uploadTimeOut");
    }

}
