/*
 * Carries out each bridge operation that AndroidToJs forwards on the UI thread. A handler may
 * parse the page's msg as JSON, acts on the activity, and then answers the page with buddyCallBack
 * and the same callBackId. Replies that carry data wrap it in a JsonDataBean with code "200" and
 * msg "success" and call evaluateJavascript directly. The other replies go through the inherited
 * success or noFound methods, which post to the WebView.
 */
package com.quanotor.imerchants.modules.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.common.WebViewActivity;
import com.quanotor.imerchants.modules.common.webview.jsbean.AppInfoBean;
import com.quanotor.imerchants.modules.common.webview.jsbean.ChangePageBean;
import com.quanotor.imerchants.modules.common.webview.jsbean.JsonDataBean;
import com.quanotor.imerchants.modules.common.webview.jsbean.NativeAppBean;
import com.quanotor.imerchants.modules.common.webview.jsbean.OrientationStatusBean;
import com.quanotor.imerchants.modules.common.webview.jsbean.PageHeightBean;

/**
 * js交互实现类
 */
public class H5CallJsImpl extends BaseH5CallJs implements CallBackH5Listener {

    /**
     * Kept as separate fields because the base class holds the same activity and WebView in
     * private fields.
     */
    private WebView webView;
    private Activity activity;

    /**
     * 构造方法
     *
     * @param activity
     * @param webView
     */
    public H5CallJsImpl(Activity activity, WebView webView) {
        super(activity, webView);
        this.activity = activity;
        this.webView = webView;
    }

    private CallBackH5Listener mListener;

    public void setImplListener(CallBackH5Listener listener) {
        mListener = listener;
    }

    @Override
    public void getAppInfo(final int callBackId, String msg) {
        AppInfoBean bean = new AppInfoBean();
        bean.setPhoneType(CommonUtils.getPhoneType());
        bean.setVersionName(CommonUtils.getVersionName());
        final JsonDataBean<AppInfoBean> model = new JsonDataBean<>();
        model.setCode("200");
        model.setMsg("success");
        model.setData(bean);
        // evaluateJavascript is called without posting, so this depends on the caller already
        // being on the UI thread, as AndroidToJs ensures.
        webView.evaluateJavascript(getCallJsBuddy(callBackId, gson.toJson(model)), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.d(value + "callBackId==" + callBackId + "json==" + gson.toJson(model));
            }
        });
    }

    @Override
    public void changePage(final int callBackId, String msg) {
        // msg must be JSON that maps to ChangePageBean; Gson returns null for null or empty input,
        // and then getUrl throws NullPointerException.
        ChangePageBean bean = gson.fromJson(msg, ChangePageBean.class);
        LogUtils.d("url===" + bean.getUrl());

        // Opens another WebViewActivity with only "params1", so it has no title bar; success is
        // sent right after startActivity, before the new page has loaded.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("params1", bean.getUrl());
        activity.startActivity(intent);
        success(callBackId);
    }

    @Override
    public void backToLastPage(final int callBackId, String msg) {
        ((WebViewActivity)activity).finishWithResult("");
        success(callBackId);
    }

    @Override
    public void nativeApp(final int callBackId, String msg) {
        NativeAppBean bean = gson.fromJson(msg, NativeAppBean.class);
        new Bundle();
        // Replies success whenever msg parses as NativeAppBean JSON; malformed JSON makes Gson
        // throw before this line.
        success(callBackId);
    }

    @Override
    public void getUserInfomation(final int callBackId, String msg) {
        // Deserializes the cached user record; if it has no user object, the page gets noFound
        // (code "400"), and if the whole record parses to null, getUser throws.
        ResLoginBean userBean = GsonUtils.fromJson(CacheUtil.readUserData(activity.getApplicationContext()), ResLoginBean.class);
        ResLoginBean.User user = userBean.getUser();
        if (user == null) {
            noFound(callBackId);
        } else {
            // The token is read from its own cache entry and set on the user before serializing,
            // so the reply includes it.
            user.setToken(CacheUtil.readToken(activity.getApplicationContext()));
            final JsonDataBean<ResLoginBean.User> model = new JsonDataBean<>();
            model.setCode("200");
            model.setMsg("success");
            model.setData(user);
            webView.evaluateJavascript(getCallJsBuddy(callBackId, gson.toJson(model)), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.d(value + "callBackId==" + callBackId + "json==" + gson.toJson(model));
                }
            });
        }
    }

    @Override
    public void changeOrientation(final int callBackId, String msg) {
        OrientationStatusBean model = new OrientationStatusBean();
        // Toggles the orientation. Only a requested LANDSCAPE switches to portrait with status 0;
        // any other value, such as the default unspecified one, switches to landscape with status
        // 1. So the first call on a default activity returns 1.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            model.setOrientationStatus(0);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            model.setOrientationStatus(1);
        }
        final JsonDataBean<OrientationStatusBean> bean = new JsonDataBean<>();
        bean.setCode("200");
        bean.setMsg("success");
        bean.setData(model);
        webView.evaluateJavascript(getCallJsBuddy(callBackId, gson.toJson(bean)), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.d(value + "callBackId==" + callBackId + "json==" + gson.toJson(bean));
            }
        });
    }

    @Override
    public void getHeightForTopBar(final int callBackId, String msg) {
        PageHeightBean model = new PageHeightBean();
        // The status bar height is converted from px to dp and sent as a string; for example, 72
        // px at density 3 gives "24".
        model.setStatusBarHeight(String.valueOf(ConvertUtils.px2dp(BarUtils.getStatusBarHeight())));
        // The navigation bar height is the fixed value 50 on every device, sent as "50".
        model.setNavigationBarHeight(String.valueOf(50));

        final JsonDataBean<PageHeightBean> bean = new JsonDataBean<>();
        bean.setCode("200");
        bean.setMsg("success");
        bean.setData(model);
        webView.evaluateJavascript(getCallJsBuddy(callBackId, gson.toJson(bean)), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.d(value + "callBackId==" + callBackId + "json==" + gson.toJson(bean));
            }
        });
    }

}
