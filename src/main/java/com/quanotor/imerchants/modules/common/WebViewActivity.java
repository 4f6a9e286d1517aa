/*
 * Shows a web page in a WebView, with the URL and an optional title read from the launch bundle.
 * initParams must store mUrl before initWebView runs, because initWebView compares link hosts
 * against it and loads it last. initWebView turns on JavaScript and storage, registers a script
 * bridge and installs a client that shows a loading overlay and keeps same-host links inside the
 * view. The Back key walks the page history, and finishWithResult can set a flag that onResume
 * uses to reload the page once.
 */
package com.quanotor.imerchants.modules.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.common.webview.AndroidToJs;

/**
 * @类名 ：WebViewActivity
 * @描述 ：加载网页的界面
 */
public class WebViewActivity extends BaseActivity {
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private String mUrl;
    private String mTitle;
    private WebView mWebView;
    private ProgressBar progressBar;
    private RelativeLayout mRlLoading;
    /**
     * Set only by finishWithResult. onResume clears it after one reload, so each time it is set
     * causes at most one reload.
     */
    private boolean NEED_REFRESH = false;

    @Override
    protected int bindTitleBarType() {
        // A null or empty title means the screen has no title bar.
        if (TextUtils.isEmpty(mTitle)) {
            return NONE;
        }
        setTitle(mTitle);
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle bundle) {
        mUrl = bundle.getString("params1");
        mTitle = bundle.getString("params2");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews(View contentView) {
        mWebView = (WebView) contentView.findViewById(R.id.webview);
        mRlLoading = (RelativeLayout) contentView.findViewById(R.id.rl_loading);
        // Both views must be found first, because the client callbacks toggle mRlLoading and the
        // method ends by loading mUrl.
        initWebView();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);//设置支持js 交互
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新的窗口
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        //开启 DOM storage 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        //启用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        //获取缓存路径
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        //设置 Application Caches 缓存目录
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //关闭 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(false);
        //调试版开启调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String userAgent = mWebView.getSettings().getUserAgentString();
        // The marker is joined straight onto the default string with no space, so the string ends
        // in "…Safari/537.36partner-merchant".
        mWebView.getSettings().setUserAgentString(userAgent + "partner-merchant");
        // Page scripts reach this AndroidToJs instance under the global name "buddy".
        mWebView.addJavascriptInterface(new AndroidToJs(this, mWebView), "buddy");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay appears on every page start and is hidden again in onPageFinished.
                mRlLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Load errors are only logged. Nothing here changes the overlay or the page.
                Logger.i("H5", "onReceivedError " + errorCode);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);//设置支持js 交互
                mRlLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Logger.i("onLoadResource url=" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                //其他网站不带 js 交互，交给系统打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // This toast appears when no installed app can handle the link.
                    ToastUtil.showShort("没有可以打开该链接的应用");
                }
                // Both branches return true, so the WebView never follows an off-host URL by
                // itself.
                return true;
            }
        });
        mWebView.loadUrl(mUrl);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and the activity handles it only when there
        // is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null && NEED_REFRESH) {
            mWebView.reload();
            NEED_REFRESH = false;
        }
    }

    public void finishWithResult(String data) {
        // data must not be null. Only the exact string "1" sets the flag, and any other value just
        // finishes.
        if (data.equals("1")) {
            NEED_REFRESH = true;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initViews never assigned mWebView. The WebView is
        // destroyed before the activity's own teardown.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
