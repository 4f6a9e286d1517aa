/*
 * Uploads the entries of a ResultMd5 url list one at a time, in list order, with each step started
 * by the completion of the previous one. startUploadFiles takes the entry at currentIndex. An
 * entry that already holds an http or https address goes straight to uploadResult. A local path is
 * sent via uploadFile, whose callback calls startUploadFiles again for the next entry.
 * stopUploadFiles clears a flag that is checked before each step, so the request in flight still
 * completes and the chain then ends with uploadStop.
 */
package com.quanotor.partner.imageuploadlibrary.upload;

import com.blankj.utilcode.util.GsonUtils;
import com.orhanobut.logger.Logger;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imageuploadlibrary.bean.ResUpload;
import com.quanotor.partner.imageuploadlibrary.bean.ResultMd5;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadTask {

    /**
     * Content type for each file body; the multipart field name is the next constant.
     */
    public static final String UPLOAD_MEDIA_TYPE = "multipart/form-data";
    public static final String UPLOAD_MULTIPART_TYPE = "file";
    private ResultMd5 mCheckMd5;
    private OnUploadListener mUploadListener;
    /**
     * Index of the next entry to handle; it advances before the entry is processed, so a failed
     * upload is not retried.
     */
    private int currentIndex;

    /**
     * Once stopUploadFiles sets this to false, nothing here sets it back, so a stopped task cannot
     * be resumed.
     */
    private boolean isUploadFlag = true;
    private Map<String, Object> params;

    public UploadTask(ResultMd5 checkMd5, Map<String, Object> params, OnUploadListener mUploadListener) {
        this.mCheckMd5 = checkMd5;
        this.params = params;
        this.currentIndex = 0;
        this.mUploadListener = mUploadListener;
    }

    public void startUploadFiles() {
        /** 停止上传（暂停） */
        if (!isUploadFlag) {
            // The stop check comes before the end-of-list check, so a stopped task reports
            // uploadStop rather than uploadFinished, even after its last entry.
            mUploadListener.uploadStop();
            return;
        }

        /** 任务上传结束 */
        if (mCheckMd5.getUrlList().size() <= 0 ||
                currentIndex >= mCheckMd5.getUrlList().size()) {
            // Reached with an empty list, or once every entry has been handled.
            mUploadListener.uploadFinished();
            return;
        }

        // Post-increment reads entry currentIndex and then moves on. For example, with three
        // entries, calls handle indices 0, 1 and 2, and the fourth call finishes.
        ResultMd5.UrlListBean urlListBean = mCheckMd5.getUrlList().get(currentIndex++);
        String urlValue = urlListBean.getUrl();

        String md5 = urlListBean.getMd5();

        // A value containing an http or https scheme counts as already uploaded; it is reported as
        // is, and the next entry follows by direct recursion.
        if (urlValue.contains("http://") || urlValue.contains("https://")) {
            Logger.d("uploadResult=====>" + urlValue);
            mUploadListener.uploadResult(urlValue);
            startUploadFiles();

        } else {
            File file = new File(urlValue);
            // 上传单个文件
            uploadFile(file, md5);

            // uploadStart is called only for local files, and only after uploadFile has issued the
            // request.
            mUploadListener.uploadStart();
        }
    }

    public void stopUploadFiles() {
        // Takes effect at the next startUploadFiles call and does not cancel the current request.
        isUploadFlag = false;
    }


    /**
     * The part's file name is the md5 plus the path text from its last dot. For example, md5
     * "ab12" and path /x/p.jpg give "ab12.jpg", while a path with no dot gives just the md5.
     */
    public void uploadFile(File file, String md5) {

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse(UPLOAD_MEDIA_TYPE), file);
        // 创建 MultipartBody.Part，file 即key
        String fileName = md5 + (file.getPath().lastIndexOf(".") < 0 ? "" : file.getPath().substring(file.getPath().lastIndexOf(".")));
        MultipartBody.Part pics = MultipartBody.Part.createFormData(UPLOAD_MULTIPART_TYPE, fileName, requestFile);

        // A null params map adds no extra form parts; otherwise the map is converted again for
        // every file.
        Map<String, RequestBody> requestBodyMap = params == null ? new HashMap<String, RequestBody>() : revertMapToRequestBodyMap(params);

        // The target is always PartnerImageUploadKit.UPLOAD_URL. If that is empty, none of these
        // callbacks run and no further entries are processed.
        UploadManager.upload(requestBodyMap, pics,
                new SimpleCallback<ResUpload>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onFailures(ApiException e) {
                Logger.d(e.getDisplayMessage());

                // Code 1003 is handled as a timeout: the listener is told, and the task is
                // stopped, so the startUploadFiles below ends with uploadStop.
                if (e.getCode() == 1003) {
                    mUploadListener.uploadTimeOut();
                    stopUploadFiles();
                }
                // uploadError is reported for a timeout as well, after uploadTimeOut.
                mUploadListener.uploadError();

                startUploadFiles();
            }

            @Override
            public void onResponses(Response response) {

                // A null response or body reports nothing for this entry but still advances the
                // chain.
                if (null != response && null != response.body()) {
                    if (response.isSuccessful()) {
                        Bean bean = (Bean) response.body();
                        // The body's data field is serialised back to JSON for the listener;
                        // uploadResult is called before uploadSuccess.
                        mUploadListener.uploadResult(GsonUtils.toJson(bean.getData()));
                        mUploadListener.uploadSuccess();
                    } else {
                        mUploadListener.uploadError();
                    }
                }

                // Every outcome continues the chain, which is what keeps the uploads sequential.
                startUploadFiles();
            }
        });
    }


    /**
     * 将Map<String,Object> 改成Map<String, RequestBody>
     *
     * @param params
     * @return
     */
    private Map<String, RequestBody> revertMapToRequestBodyMap(Map<String, Object> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        Set<String> keys = params.keySet();
        // Each value is sent as its String.valueOf text, so a null value becomes "null".
        for (Object key : keys) {
            String keyStr = key.toString();
            requestBodyMap.put(keyStr, convertToRequestBody(String.valueOf(params.get(keyStr))));
        }
        return requestBodyMap;
    }

    /**
     * 将string转为requestBody
     *
     * @param parameter
     * @return
     */
    private RequestBody convertToRequestBody(String parameter) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), parameter);
        return requestBody;
    }

}
