/*
 * Changes the card's phone number through ModifyPhoneActivity, opened from the self-introduction
 * screen with the helpers of SelfIntroductionActivityTest. A made-up code is refused and the
 * stored phone stays the same. The test then redirects System.out to capture the code the server
 * prints for the new number and enters it. It checks that the save finishes the screen and that
 * both the server row and the card show the new number. The original System.out is kept in a field
 * and restored in tearDown, so a failed assertion during the capture cannot leave output
 * redirected.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private final PrintStream out = System.out;

    @After
    public void tearDown() {
        System.setOut(out);
        MerchantsServer.stop();
    }

    @Test
    public void theNewPhoneNeedsTheCodeSentToIt() throws Exception {
        TestSession.login("admin");
        SelfIntroductionActivity card = Robolectric.buildActivity(SelfIntroductionActivity.class).setup().get();
        // The card must have loaded the current phone before its row is tapped, because the
        // editor's tip repeats that number.
        TestSession.waitUntil(() -> SelfIntroductionActivityTest.shown(card, R.id.csl_phone).equals("13800000001"));
        ModifyPhoneActivity activity = SelfIntroductionActivityTest.open(card, R.id.csl_phone, ModifyPhoneActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_tip)).getText().toString().endsWith("当前手机号码为：13800000001"));

        ((EditText) activity.findViewById(R.id.et_new_phone_number)).setText("13912345678");
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("123456");
        activity.findViewById(R.id.tv_save).performClick();
        // No code has been sent for this number yet, so 123456 is refused; the toast arrives
        // asynchronously.
        TestSession.waitUntil(() -> "验证码错误".equals(TestSession.latestToast()));
        // The refused save leaves the stored phone unchanged.
        assertEquals("13800000001", SelfIntroductionActivityTest.introduce().get("phone").getAsString());

        // the code the server sent (printed, not sent)
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each line the server prints reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        TestSession.waitUntil(() -> "验证码发送成功，请注意查收！".equals(TestSession.latestToast()));
        // Output is restored as soon as the code has been sent, so later prints are not captured.
        System.setOut(out);
        // no second code while the 60 s run, even when the phone is typed again
        ((EditText) activity.findViewById(R.id.et_new_phone_number)).setText("13912345678");
        // The 60 s countdown keeps the send button disabled, and retyping the number does not
        // enable it again.
        assertFalse(activity.findViewById(R.id.tv_get_verification_code).isEnabled());
        // The server prints "SMS code for <phone>: <code>", and group 1 captures the six digits;
        // if nothing matches, the assertion message shows what was printed.
        Matcher code = Pattern.compile("SMS code for 13912345678: (\\d{6})").matcher(printed.toString(StandardCharsets.UTF_8));
        assertTrue(printed.toString(StandardCharsets.UTF_8), code.find());

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(code.group(1));
        activity.findViewById(R.id.tv_save).performClick();
        // The save completes asynchronously and finishes the screen only once the code is
        // accepted.
        TestSession.waitUntil(activity::isFinishing);
        assertEquals("更换手机号码成功", TestSession.latestToast());
        assertEquals("13912345678", SelfIntroductionActivityTest.introduce().get("phone").getAsString());
        // The card shows the new number once the editor returns to it.
        assertEquals("13912345678", SelfIntroductionActivityTest.shown(card, R.id.csl_phone));
    }
}
