/*
 * Tests the password reset screen. It requests a code for the seeded phone, sends a wrong code and
 * gets the server's error, tries the show-password and clear buttons, and then resets with the
 * code read from the server's store. The store returned by MerchantsServer.start() stands in for
 * the user's SMS inbox.
 */
package com.quanotor.imerchants.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    /**
     * The phone number of a seeded user, used both to find the user and to read the code sent to
     * it.
     */
    private static final String PHONE = "13800000001";

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** Types as a user does: the field's watchers act only while it has the focus. */
    private static void type(RetrievePasswordActivity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void resetWithTheCodeTheServerSent() throws Exception {
        Store store = MerchantsServer.start().store();
        // as LoginForgetPasswordClickListener starts it: go(RetrievePasswordActivity.class), no extras
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        assertEquals("找回密码", activity.getTitle().toString());
        TextView getCode = activity.findViewById(R.id.tv_get_verification_code_activity_retrieve_password);
        // The get-code button stays disabled until a phone number has been entered.
        assertFalse(getCode.isEnabled());

        type(activity, R.id.et_phone_num_activity_retrieve_password, PHONE);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The server records each code it sends, so the test can wait for it and read it.
        TestSession.waitUntil(() -> store.lastSmsCode(PHONE) != null);
        TestSession.waitUntil(() -> "验证码已发送".equals(TestSession.latestToast()));
        // The button is disabled again once a code has been sent.
        assertFalse(getCode.isEnabled());

        // a wrong code: the server's message, the screen stays
        type(activity, R.id.et_verification_code_activity_retrieve_password, "000000".equals(store.lastSmsCode(PHONE)) ? "111111" : "000000");
        type(activity, R.id.et_password_activity_retrieve_password, "newpass123");
        activity.findViewById(R.id.btn_reset_activity_retrieve_password).performClick();
        TestSession.waitUntil(() -> "验证码错误".equals(TestSession.latestToast()));
        assertFalse(activity.isFinishing());

        // the show-password and clear buttons (RetrievePasswordShowPasswordClickListener, RetrievePasswordClearVerificationCodeClickListener)
        activity.findViewById(R.id.iv_show_password_activity_retrieve_password).performClick();
        // The show-password tap toggles the screen's isPwdVisible field.
        assertTrue(activity.isPwdVisible);
        activity.findViewById(R.id.iv_cancel_verification_code_activity_retrieve_password).performClick();
        assertEquals("", activity.mEtVerificationCode.getText().toString());

        // The user is fetched before the reset and checked again afterwards, so the test expects
        // the store to update this same object.
        JsonObject user = store.find("users", "phone", PHONE);
        // The password field still holds "newpass123", so only the code is replaced with the real
        // one.
        type(activity, R.id.et_verification_code_activity_retrieve_password, store.lastSmsCode(PHONE));
        activity.findViewById(R.id.btn_reset_activity_retrieve_password).performClick();
        TestSession.waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", TestSession.latestToast());
        // The user record now holds a password.
        assertNotNull(user.get("password"));
    }
}
