/*
 * Sends broadcasts shaped like JPush's to the app and checks what the app does. An opened
 * notification starts the screen its message type names, and an off-line message logs the session
 * out only once. push() builds the intent and idles the main looper so the receiver's work runs
 * before the checks. opened() returns the activity the app then started, as recorded by the
 * application's shadow.
 */
package com.quanotor.imerchants.modules.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.modules.home.HomeActivity;
import com.quanotor.imerchants.modules.login.LoginActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.ContractRemindActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.DynamicDetailActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.MessageNoticeDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** JPush-shaped broadcasts to the manifest's PartnerJPushReceiver reach PushManager (registered by the application). */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /**
     * The running test application, used both to send the broadcasts and to read the activities
     * they start.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** What JPush broadcasts: the action, the app's package and category, the extras JSON. */
    private void push(String action, String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(mApp.getPackageName());
        intent.addCategory(mApp.getPackageName());
        // The extras are one JSON string under a single key; msgType selects the screen, and id
        // and infoId become its extras.
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        mApp.sendBroadcast(intent);
        // Broadcast delivery goes through the main looper, so idling it lets the receiver run
        // before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private Intent opened(String extras) {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to opened
        // sees only the start its own push caused.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationOpensTheScreenItsTypeNames() {
        Intent notice = opened("{\"msgType\":\"1\",\"id\":\"1\"}");
        assertEquals(MessageNoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("1", notice.getStringExtra("params1"));
        // The start comes from a receiver rather than from an activity, which is why the intent
        // carries the new-task flag.
        assertTrue((notice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent customer = opened("{\"msgType\":\"2\",\"id\":\"1001\"}");
        assertEquals(CustomerDetailActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("1001", customer.getStringExtra("params1"));

        Intent contract = opened("{\"msgType\":\"3\",\"id\":\"2001\"}");
        assertEquals(AgreementDetailActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("2001", contract.getStringExtra("params1"));

        // Types 5 and 6 pass their ids as long extras, and type 5 also passes infoId as the second
        // extra.
        Intent dynamic = opened("{\"msgType\":\"5\",\"id\":\"1\",\"infoId\":\"7\"}");
        assertEquals(DynamicDetailActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals(1L, dynamic.getLongExtra("params1", 0));
        assertEquals(7L, dynamic.getLongExtra("params2", 0));

        Intent remind = opened("{\"msgType\":\"6\",\"id\":\"1\",\"infoId\":\"8\"}");
        assertEquals(ContractRemindActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals(1L, remind.getLongExtra("params1", 0));
    }

    @Test
    public void theOffLineMessageLogsOut() throws Exception {
        TestSession.login("admin");
        // A running HomeActivity is needed so the test can check that the off-line message
        // finishes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"msgId\":\"m1\",\"offLine\":\"true\"}");
        Intent login = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The off-line message clears the stored token as well as moving to the login screen.
        assertNull(CacheUtil.readToken(mApp));
        assertEquals("您的账号已在其他设备登录，如非本人操作，请及时修改密码", TestSession.latestToast());

        // the same message again is dropped
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"msgId\":\"m1\",\"offLine\":\"true\"}");
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
