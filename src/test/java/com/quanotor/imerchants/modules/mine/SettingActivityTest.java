/*
 * Tests logging out from the settings screen. The screen is reached from the mine tab of admin's
 * Home, and the update check is tried there first. Confirming the logout dialog finishes both
 * settings and Home, clears the token and opens login. Login keeps the last user name, and the
 * sales user who logs in next sees only his own tabs.
 */
package com.quanotor.imerchants.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.home.HomeActivity;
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

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void logOutReturnsToLogInAndTheNextUserGetsHisOwnTabs() throws Exception {
        TestSession.login("admin");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // as MineFragment starts it: the "mine" tab's setting row
        ((TabLayout) home.findViewById(R.id.tl_activity_home)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        setting.findViewById(R.id.ll_check_update).performClick();
        // No newer version is seeded, so the update check reports that the app is current.
        TestSession.waitUntil(() -> "当前已是最新版本".equals(TestSession.latestToast()));

        setting.findViewById(R.id.tv_logout).performClick();
        ShadowLooper.idleMainLooper();
        // The logout confirmation is a DialogFragment added under the tag "SettingsActivity".
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("SettingsActivity");
        dialog.getDialog().findViewById(R.id.tv_confirm_dialog_no_title).performClick();
        // Lets the confirm click's work run before the queued Intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Home, opened before settings, is finished too, so back cannot return to it after logout.
        assertTrue(home.isFinishing());
        assertNull(CacheUtil.readToken(RuntimeEnvironment.getApplication()));

        // the log-in screen keeps the names; another user logs in and gets only his tabs
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login screen is prefilled with the last user name, "admin".
        assertEquals("admin", ((EditText) login.findViewById(R.id.et_personal_account_activity_login)).getText().toString());
        LoginActivityTest.type(login, R.id.et_personal_account_activity_login, "sales");
        LoginActivityTest.type(login, R.id.et_password_activity_login, "12345678");
        login.findViewById(R.id.btn_login_activity_login).performClick();
        // The sales login succeeds and finishes the login screen, whose queued Intent then builds
        // the new Home.
        TestSession.waitUntil(login::isFinishing);
        HomeActivity salesHome = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The sales user's Home has no project tab.
        assertEquals("工作台,应用,营销,我的", LoginActivityTest.tabs(salesHome));
    }
}
