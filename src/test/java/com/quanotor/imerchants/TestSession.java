/*
 * Gives tests a fresh in-process server with a logged-in user, and a way to wait for asynchronous
 * answers. login restarts the server and sends the real login request through
 * LoginPostServiceManager. It blocks in waitUntil until the callback has stored the response. It
 * then writes the user id, user data, menus and token where the app keeps them, and finally adds
 * the token to the shared request headers. latestToast reads back what the app last showed as a
 * toast.
 */
package com.quanotor.imerchants;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quanotor.imerchants.base.beans.postbeans.PostLoginBean;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.EncryptUtil;
import com.quanotor.imerchants.modules.login.LoginPostServiceManager;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.PartnerHttpKit;
import com.quanotor.partner.httplibrary.SimpleCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import retrofit2.Response;

/**
 * Test helper: a fresh server and a logged-in user, kept as the app's log-in screen keeps them
 * (LoginSubmitCallback: user_id, userdata, menus, token file and header), and waiting for answers.
 */
public final class TestSession {

    private TestSession() {
    }

    /** Starts the server from its seed and logs in as the seeded user of enterprise "demo". */
    public static void login(String userName) throws Exception {
        MerchantsServer.start();
        // Cleared first so the login request carries no token from an earlier test, and a previous
        // user's menus don't linger.
        PartnerHttpKit.getInstance().getHeadersMap().clear();
        CacheUtil.MENU_LIST.clear();
        PostLoginBean bean = new PostLoginBean();
        bean.setEnterpriseName("demo");
        bean.setUserName(userName);
        bean.setPassword(EncryptUtil.encryptPassword("12345678"));
        // A one-slot array lets the callback hand the response back to this method.
        final Response<?>[] answer = new Response<?>[1];
        LoginPostServiceManager.login(bean, new SimpleCallback<ResLoginBean>() {
            @Override
            public void onResponses(Response<Bean<ResLoginBean>> response) {
                answer[0] = response;
            }

            @Override
            public void onFailures(ApiException e) {
                throw new AssertionError(e.getDisplayMessage(), e);
            }
        });
        waitUntil(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        Response<Bean<ResLoginBean>> response = (Response<Bean<ResLoginBean>>) answer[0];
        // The body's message becomes the failure text when the server refuses the login.
        assertTrue(response.body().getMsg(), response.body().isSuccess());
        ResLoginBean data = response.body().getData();
        SPUtils.getInstance().put("user_id", data.getUser().getId());
        CacheUtil.writeUserData(RuntimeEnvironment.getApplication(), GsonUtils.toJson(data));
        CacheUtil.writeMenuList(data.getMenuList());
        // The token arrives as a response header, not in the body. It is both cached and put in
        // the headers map so later requests carry it.
        String token = response.headers().get("token");
        CacheUtil.writeToken(RuntimeEnvironment.getApplication(), token);
        PartnerHttpKit.getInstance().getHeadersMap().put("token", token);
    }

    /** Runs the main looper until the condition holds (requests run on io threads); fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each round idles the main looper so callbacks posted there run, then sleeps 10 ms to let
        // request threads progress. The loop stops at the deadline even if the condition is still
        // false.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A last idle and check make the assertion fail only if the condition is still false after
        // the deadline.
        ShadowLooper.idleMainLooper();
        assertTrue("not reached in 10 s", condition.getAsBoolean());
    }

    /** The text of the last toast shown (blankj ToastUtils puts it in its own view), or null. */
    public static String latestToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A view with the standard message id is read directly. A view without it is searched for
        // its first TextView, and a toast with no view falls back to the shadow's recorded text.
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (message == null) {
            // ToastUtils.make() (ToastUtil.showShortCenter) shows its own view
            message = firstText(toast.getView());
        }
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View view) {
        // Searches depth-first, children in order, and returns the first TextView found or null.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
