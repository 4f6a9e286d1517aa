/*
 * Tests the login screen reached through the launcher Intent. It covers the button's enabled
 * state, the server's error for an unknown user and a successful admin login that opens Home with
 * admin's tabs. The public static helpers type and tabs are also used by the other screen tests.
 */
package com.quanotor.imerchants.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.home.HomeActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** Types as a user does: the field's watchers act only while it has the focus. */
    public static void type(Activity activity, int id, String text) {
        // Focus goes first, and only then is the text set.
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The texts of Home's tabs. */
    public static String tabs(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tl_activity_home);
        // Joins the tab titles with commas, with none before the first, e.g. "工作台,应用,营销,我的".
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.append(i == 0 ? "" : ",")
                    .append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_view_home_tab)).getText());
        }
        return texts.toString();
    }

    @Test
    public void startsFromTheLauncherAndLogsInToTheTabsOfTheUsersRights() throws Exception {
        // Only the server is started; the login itself is what this test exercises.
        MerchantsServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher Intent resolves to LoginActivity, which shows that it is the app's entry
        // point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        // an empty field keeps the button disabled
        TextView button = login.findViewById(R.id.btn_login_activity_login);
        type(login, R.id.et_enterprise_account_activity_login, "demo");
        type(login, R.id.et_personal_account_activity_login, "nobody");
        // With the password still empty, the button stays disabled.
        assertFalse(button.isEnabled());
        type(login, R.id.et_password_activity_login, "12345678");
        // With all three fields filled, the button becomes enabled.
        assertTrue(button.isEnabled());

        // an unknown user: the server's message, the screen stays
        button.performClick();
        TestSession.waitUntil(() -> "用户不存在".equals(TestSession.latestToast()));
        // No Intent was queued, so the screen did not move on.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_personal_account_activity_login, "admin");
        // a second tap on the same button within a second is dropped (SingleClickAspect)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        // A successful login finishes the screen; the test polls because the answer arrives
        // asynchronously.
        TestSession.waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The token returned by the server has been cached.
        assertTrue(CacheUtil.readToken(app).length() > 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The Intent the login queued opens Home with all five of admin's tabs.
        assertEquals("工作台,项目,应用,营销,我的", tabs(home));
    }
}
