/*
 * Sets up the upload library and holds its endpoint addresses. Every init overload funnels into
 * the six-argument version and passes null for any headers or interceptors not given. That version
 * initialises the image library first, then the HTTP kit with host, logging flag, headers and
 * interceptors, then the shared CommonContext. The upload and md5 URLs are set separately through
 * static setters, because no init overload touches them.
 */
package com.quanotor.partner.imageuploadlibrary;

import android.app.Application;
import android.content.Context;

import com.quanotor.partner.httplibrary.PartnerHttpKit;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.imageuploadlibrary.utils.CommonContext;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class PartnerImageUploadKit {
    //上传图片地址
    public static String UPLOAD_URL;
    /**
     * Like UPLOAD_URL, this is static and shared process-wide, and it stays null until its setter
     * is called.
     */
    public static String MD5_URL;
    private static PartnerImageUploadKit instance;

    /**
     * Lazily creates a single instance using double-checked locking; every field and method shown
     * here is static, so the instance carries no state of its own.
     */
    public static PartnerImageUploadKit getInstance() {
        if (instance == null) {
            synchronized (PartnerImageUploadKit.class) {
                if (instance == null) {
                    instance = new PartnerImageUploadKit();
                }
            }
        }
        return instance;
    }

    public static void init(Context applicationContext, String apiHost, boolean showLog, Application sApplication) {

        init(applicationContext, apiHost, showLog, sApplication, null, null);
    }

    public static void init(Context applicationContext, String apiHost, boolean showLog, Application sApplication, Map<String, String> headers) {
        init(applicationContext, apiHost, showLog, sApplication, headers, null);
    }

    public static void init(Context applicationContext, String apiHost, boolean showLog, Application sApplication, List<Interceptor> interceptors) {
        init(applicationContext, apiHost, showLog, sApplication, null, interceptors);
    }

    public static void init(Context applicationContext, String apiHost, boolean showLog, Application sApplication, Map<String, String> headers, List<Interceptor> interceptors) {
        PartnerImageInterface.init(applicationContext);
        PartnerHttpKit.init(apiHost, showLog, sApplication, headers, interceptors);
        CommonContext.getInstance().setContext(applicationContext);
    }

    public static void setUploadUrl(String uploadUrl) {
        UPLOAD_URL = uploadUrl;
    }

    public static void setMd5Url(String md5Url) {
        MD5_URL = md5Url;
    }
}
