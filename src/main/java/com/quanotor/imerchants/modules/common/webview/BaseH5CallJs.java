package com.quanotor.imerchants.modules.common.webview;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.quanotor.imerchants.modules.common.webview.jsbean.JsonDataBean;

/**
 * Base class for the bridge handlers that sends fixed-status replies to the page. noFound, success
 * and clienError each build a JsonDataBean with code and msg ("400"/"not found", "200"/"success",
 * "500"/"clien error"). Each serializes it with the shared Gson, posts to the WebView, and
 * evaluates a buddyCallBack script that carries the callBackId. Subclasses reuse gson and
 * getCallJsBuddy for replies that also carry data.
 */
public class BaseH5CallJs {
    private Activity activity;
    private WebView webView;
    /**
     * Protected so that subclasses serialize their data replies with the same instance.
     */
    protected Gson gson = new Gson();

    public BaseH5CallJs(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

   public void noFound(final int callBackId){
        JsonDataBean model = new JsonDataBean();
        model.setCode("400");
        model.setMsg("not found");
        final String json = gson.toJson(model);
        // Posting runs evaluateJavascript on the WebView's thread, so these three methods can be
        // called from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(getCallJsBuddy(callBackId, json), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Logs the JSON that was sent, not the value the script returned.
                        LogUtils.d(json);
                    }
                });
            }
        });
    }

    public void success(final int callBackId) {
        JsonDataBean model = new JsonDataBean();
        model.setCode("200");
        model.setMsg("success");
        final String json = gson.toJson(model);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(getCallJsBuddy(callBackId, json), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtils.d(json);
                    }
                });
            }
        });
    }

    public void clienError(final int callBackId) {
        JsonDataBean model = new JsonDataBean();
        model.setCode("500");
        model.setMsg("clien error");
        final String json = gson.toJson(model);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(getCallJsBuddy(callBackId, json), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtils.d(json);
                    }
                });
            }
        });
    }

    public String getCallJsBuddy(int callBackId, String json) {
        // For example, callBackId 7 and json "{}" give javascript:buddyCallBack(7,'{}'); the JSON
        // sits between single quotes, so the page's buddyCallBack receives it as a string.
        return "javascript:buddyCallBack(" + callBackId + ",'" + json + "')";

    }

}
