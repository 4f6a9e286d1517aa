/*
 * Drives the web view screen under Robolectric with a URL in params1 and an optional title in
 * params2, then inspects it through the shadow WebView. It checks the title bar and the loaded
 * URL, calls the JavaScript bridge registered as "buddy" directly and reads the callback script it
 * evaluates, and asks the WebViewClient how it routes links.
 */
package com.quanotor.imerchants.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.modules.common.webview.AndroidToJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * setup() runs the full lifecycle; a null title still puts the params2 extra, with a null
     * value.
     */
    private WebViewActivity start(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("params1", url);
        intent.putExtra("params2", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageWithTitleLoadsAndAnswersGetAppInfo() {
        WebViewActivity activity = start("https://protocol.example/park-protocol/", "云招商软件许可及服务协议");
        assertEquals("云招商软件许可及服务协议",
                ((TextView) activity.findViewById(R.id.tv_title_title_bar_common)).getText().toString());
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("https://protocol.example/park-protocol/", webView.getLastLoadedUrl());

        ((AndroidToJs) webView.getJavascriptInterface("buddy")).getAppInfo(7, "");
        // Runs the work the bridge call queued on the main looper; without it the callback script
        // may not have been evaluated yet.
        ShadowLooper.idleMainLooper();
        String js = webView.getLastEvaluatedJavascript();
        // The callback echoes the request id, here 7, as its first argument; the script itself is
        // the assertion message, so a failure shows it whole.
        assertTrue(js, js.startsWith("javascript:buddyCallBack(7,'{\"code\":\"200\""));
        assertTrue(js, js.contains("\"versionName\":\"1.0.0\""));
    }

    @Test
    public void pageWithoutTitleHasNoTitleBarAndChangePageOpensAnotherPage() {
        WebViewActivity activity = start("https://smartapp.merchant.example/dist/#/", null);
        // With no title given, the layout has no common title bar, so its title view is absent.
        assertNull(activity.findViewById(R.id.tv_title_title_bar_common));
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));

        ((AndroidToJs) webView.getJavascriptInterface("buddy")).changePage(3, "{\"url\":\"https://smartapp.merchant.example/next\"}");
        ShadowLooper.idleMainLooper();
        // changePage starts another web view screen with the URL from its JSON argument as
        // params1, and still answers callback 3.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://smartapp.merchant.example/next", next.getStringExtra("params1"));
        assertTrue(webView.getLastEvaluatedJavascript().startsWith("javascript:buddyCallBack(3,'{\"code\":\"200\""));
    }

    @Test
    public void linksToOtherSitesOpenOutsideTheApp() {
        WebViewActivity activity = start("https://smartapp.merchant.example/dist/#/", null);
        WebView view = activity.findViewById(R.id.webview);
        ShadowWebView webView = shadowOf(view);
        // Returning true means the client handles the link itself; for a page on the same site it
        // does so by loading it into this view.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://smartapp.merchant.example/dist/#/house"));
        assertEquals("https://smartapp.merchant.example/dist/#/house", webView.getLastLoadedUrl());

        // not in this page, where the bridge answers with the user's info
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page"));
        // The other site's link is not loaded here: the last loaded URL is still the same-site
        // page, and a view intent for the address is started instead.
        assertEquals("https://smartapp.merchant.example/dist/#/house", webView.getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
    }
}
