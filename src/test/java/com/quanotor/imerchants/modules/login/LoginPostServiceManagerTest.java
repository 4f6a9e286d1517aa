/*
 * Calls the login, public and mine service managers directly, with no screens, against the local
 * server. call hands the manager an Answer callback and spins the main looper until either
 * response or failure is set. The first test shows that requests are refused until the login token
 * is put into the shared headers, and the second shows the server's error for an unknown user and
 * the smaller menu of the sales user. Headers and the cached menu are cleared before each test
 * because PartnerHttpKit.getInstance() and CacheUtil.MENU_LIST are shared across tests.
 */
package com.quanotor.imerchants.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanotor.imerchants.base.beans.CheckUpdateBean;
import com.quanotor.imerchants.base.beans.postbeans.PostLoginBean;
import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.EncryptUtil;
import com.quanotor.imerchants.modules.mine.MinePostServiceManager;
import com.quanotor.imerchants.modules.publicinfo.PublicPostServiceManager;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.PartnerHttpKit;
import com.quanotor.partner.httplibrary.SimpleCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.function.Consumer;

import retrofit2.Response;

/** Real manager calls against the server replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class LoginPostServiceManagerTest {

    @Before
    public void startServer() throws Exception {
        MerchantsServer.start();
        PartnerHttpKit.getInstance().getHeadersMap().clear();
        CacheUtil.MENU_LIST.clear();
    }

    @After
    public void stopServer() {
        MerchantsServer.stop();
    }

    @Test
    public void loginTokenIsSentOnTheNextRequest() throws Exception {
        // Because no token header is set yet, the server answers with an unsuccessful body rather
        // than a transport failure.
        Answer<ResGetDictionaryList> refused = call(c -> PublicPostServiceManager.getDictionaryList(new PostTypeBean(4), c));
        assertFalse(refused.response.body().isSuccess());
        assertEquals("登录已失效，请重新登录", refused.response.body().getMsg());

        Answer<ResLoginBean> login = call(c -> LoginPostServiceManager.login(loginBean("demo", "admin", "12345678"), c));
        Bean<ResLoginBean> body = login.response.body();
        // The server's message is used as the failure message if the login does not succeed.
        assertTrue(body.getMsg(), body.isSuccess());
        assertEquals("王招商", body.getData().getUser().getRealName());
        // as LoginSubmitCallback does
        CacheUtil.writeMenuList(body.getData().getMenuList());
        // The token comes back in a response header and is copied into the shared headers, which
        // later requests carry.
        PartnerHttpKit.getInstance().getHeadersMap().put("token", login.response.headers().get("token"));
        assertTrue(CacheUtil.getMenuShow("project"));
        // Admin's menu contains both a page key and an action path.
        assertTrue(CacheUtil.getMenuShow("/customer/adjunct/delete"));

        Answer<ResGetDictionaryList> dictionary = call(c -> PublicPostServiceManager.getDictionaryList(new PostTypeBean(4), c));
        assertTrue(dictionary.response.body().getMsg(), dictionary.response.body().isSuccess());
        // With the token set, the same request now succeeds and returns five merchants stages.
        assertEquals(5, dictionary.response.body().getData().getMerchantsStage().size());
        assertEquals("链家", dictionary.response.body().getData().getMerchantsChannel().get(0).getChannelTreeVOList().get(0).getChannelName());

        Answer<CheckUpdateBean> update = call(MinePostServiceManager::checkUpdate);
        // The update check answers with code 122 in the body.
        assertEquals(122, update.response.body().getCode());
    }

    @Test
    public void wrongUserGetsTheServersMessage() throws Exception {
        Answer<ResLoginBean> login = call(c -> LoginPostServiceManager.login(loginBean("demo", "nobody", "12345678"), c));
        // An unknown user is not a transport failure, so onResponses runs with an unsuccessful
        // body.
        assertNull(login.failure);
        assertFalse(login.response.body().isSuccess());
        assertEquals("用户不存在", login.response.body().getMsg());
        // A refused login returns no token header.
        assertNull(login.response.headers().get("token"));

        Answer<ResLoginBean> sales = call(c -> LoginPostServiceManager.login(loginBean("demo", "sales", "12345678"), c));
        CacheUtil.writeMenuList(sales.response.body().getData().getMenuList());
        assertTrue(CacheUtil.getMenuShow("square"));
        // The sales menu includes square but not project, which is why his Home lacks the project
        // tab.
        assertFalse(CacheUtil.getMenuShow("project"));
    }

    private static PostLoginBean loginBean(String enterprise, String user, String password) {
        PostLoginBean bean = new PostLoginBean();
        bean.setEnterpriseName(enterprise);
        bean.setUserName(user);
        // The password is sent only after it has passed through EncryptUtil.encryptPassword.
        bean.setPassword(EncryptUtil.encryptPassword(password));
        return bean;
    }

    /** What a SimpleCallback got: the response (onResponses) or the failure (onFailures). */
    private static final class Answer<T extends Serializable> extends SimpleCallback<T> {
        Response<Bean<T>> response;
        ApiException failure;
        /**
         * Set by either callback; call polls this flag.
         */
        boolean done;

        @Override
        public void onResponses(Response<Bean<T>> response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFailures(ApiException e) {
            failure = e;
            done = true;
        }
    }

    /** Makes the call, then runs the main looper until the callback has an answer (the request runs on io). */
    private static <T extends Serializable> Answer<T> call(Consumer<Answer<T>> request) throws InterruptedException {
        // A fresh Answer per call, so the flags of one request never leak into the next.
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        // Ten-second deadline; the loop idles the main looper every 10 ms, because the callbacks
        // are delivered on the main thread.
        long end = System.currentTimeMillis() + 10_000;
        while (!answer.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer in 10 s", answer.done);
        if (answer.failure != null) {
            // A failure is accepted only if a response also arrived; otherwise the test fails and
            // shows the failure's display message.
            assertNotNull(answer.failure.getDisplayMessage(), answer.response);
        }
        return answer;
    }
}
