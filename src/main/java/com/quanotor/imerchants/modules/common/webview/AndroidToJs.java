/*
 * Bridge object that the WebView exposes to page scripts. Each JS-callable method moves onto the
 * UI thread with runOnUiThread and forwards the page's callBackId and msg to the H5CallJsImpl
 * method of the same name. That method does the work and answers the page itself. The constructor
 * builds the H5CallJsImpl from the same activity and WebView.
 */
package com.quanotor.imerchants.modules.common.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * js交互类
 */
public class AndroidToJs implements CallBackH5Listener {
    /**
     * Every bridge call is delegated to this one instance, created in the constructor.
     */
    private H5CallJsImpl callBackContext;
    private Activity activity;

    public AndroidToJs(Activity activity, WebView webView) {
        this.activity = activity;
        this.callBackContext = new H5CallJsImpl(activity, webView);
        callBackContext.setImplListener(this);
    }

    @JavascriptInterface
    @Override
    public void getAppInfo(final int callBackId, final String msg) {
        // The WebView calls @JavascriptInterface methods on a background thread, but the handlers
        // touch the activity and the WebView, so the work has to be posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.getAppInfo(callBackId, msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void changePage(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.changePage(callBackId, msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void backToLastPage(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.backToLastPage(callBackId, msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void nativeApp(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.nativeApp(callBackId, msg);
            }
        });
    }

    /**
     * Methods return void, so the page gets no direct return value; the answer arrives later
     * through buddyCallBack with the same callBackId.
     */
    @JavascriptInterface
    @Override
    public void getUserInfomation(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.getUserInfomation(callBackId, msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void changeOrientation(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.changeOrientation(callBackId, msg);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void getHeightForTopBar(final int callBackId, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackContext.getHeightForTopBar(callBackId, msg);
            }
        });
    }

}
