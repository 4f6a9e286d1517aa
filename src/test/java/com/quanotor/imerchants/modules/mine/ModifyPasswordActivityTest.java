/*
 * Tests the change-password screen, reached from SettingActivity. It first enters a new password
 * that is too short and is refused without a request. A valid password is then stored on the
 * server, and the screen logs the user out, clears the cached token and opens login.
 */
package com.quanotor.imerchants.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.login.LoginActivity;
import com.quanotor.imerchants.modules.login.LoginActivityTest;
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
public class ModifyPasswordActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        TestSession.login("admin");
        // as SettingActivity starts it: go(ModifyPasswordActivity.class)
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_change_pwd).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // Clicking the change-password row queues an Intent for ModifyPasswordActivity.
        assertEquals(ModifyPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        assertEquals("修改密码", activity.getTitle().toString());

        LoginActivityTest.type(activity, R.id.et_old_password_activity_modify_password, "12345678");
        LoginActivityTest.type(activity, R.id.et_password_activity_modify_password, "short");
        activity.findViewById(R.id.btn_reset_activity_modify_password).performClick();
        // A five-letter password breaks the 8-20 rule; the toast appears at once, with no wait,
        // because this is checked before any request is made.
        assertEquals("密码长度为8-20位", TestSession.latestToast());

        JsonObject user = MerchantsServer.current().store().find("users", "userName", "admin");
        // The seeded admin record has no password field, so its presence later shows that the
        // change reached the server.
        assertFalse(user.has("password"));
        LoginActivityTest.type(activity, R.id.et_password_activity_modify_password, "newpass123");
        // Lets one second pass, so the second tap on the same button is not dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_reset_activity_modify_password).performClick();
        TestSession.waitUntil(() -> "密码修改成功".equals(TestSession.latestToast()));
        assertTrue(user.has("password"));
        // After the change, the screen starts the login screen, finishes itself and removes the
        // cached token.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(CacheUtil.readToken(RuntimeEnvironment.getApplication()));
    }
}
