/*
 * Drives the follow-up editor under Robolectric against the in-process MerchantsServer and judges
 * it by the rows that reach the server's store. Each test starts the screen with intent extras,
 * types into the content field and taps the title bar's right-hand text to save. It then waits for
 * the screen to finish and reads the customerFollowUps rows. The store holds two follow-ups before
 * a test runs, so a new one appears at index 2 and an edit leaves the count at 2. Each test logs
 * in as admin first, and afterwards sticky events are cleared and the server is stopped.
 */
package com.quanotor.imerchants.modules.crm.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.server.MerchantsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WriteFollowUpActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        // Sticky events stay on the default bus after a test ends, so clearing them stops the
        // RefreshCustomerEvent check from seeing an event posted by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
        MerchantsServer.stop();
    }

    /**
     * Reads the rows straight from the server's store, in stored order, so the checks see what was
     * sent rather than what the screen shows.
     */
    private static List<JsonObject> followUps() {
        return MerchantsServer.current().store().rows("customerFollowUps");
    }

    @Test
    public void followUpIsSavedAndAnEmptyOneRefused() throws Exception {
        // as CustomerDetailActivity:393 starts it ("写跟进" of customer 1001)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteFollowUpActivity.class);
        // params1 becomes the saved row's relationId and params4 its type, as the assertions after
        // the save check.
        intent.putExtra("params1", "1001");
        intent.putExtra("params4", 1);
        WriteFollowUpActivity activity = Robolectric.buildActivity(WriteFollowUpActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.followup_info);

        // Whitespace-only text counts as empty, so the save is refused with the length toast, the
        // screen stays open and the store keeps its two rows.
        content.setText("   ");
        activity.findViewById(R.id.tv_more_title_bar_common).performClick();
        assertEquals("跟进内容字数范围为1-500字", TestSession.latestToast());
        assertFalse(activity.isFinishing());
        assertEquals(2, followUps().size());

        content.setText("客户来电询问地下车位的月租价格");
        activity.findViewById(R.id.tv_more_title_bar_common).performClick();
        // The save completes asynchronously, so the test polls until the screen finishes instead
        // of checking once.
        TestSession.waitUntil(activity::isFinishing);
        // The new row is appended after the two existing ones, which puts it at index 2.
        JsonObject saved = followUps().get(2);
        assertEquals("1001", saved.get("relationId").getAsString());
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals("客户来电询问地下车位的月租价格", saved.get("content").getAsString());
        assertEquals("王招商-招商部", saved.get("userOfficeName").getAsString());
        assertEquals("保存成功", TestSession.latestToast());
        // The save posts a sticky RefreshCustomerEvent, which stays on the bus for any subscriber
        // that registers later.
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshCustomerEvent.class));
    }

    @Test
    public void followUpIsEdited() throws Exception {
        // as customerdetail/EditClickListener:27-31 starts it (edit follow-up 2 of customer 1001)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteFollowUpActivity.class);
        intent.putExtra("params1", "1001");
        // params2 fills the field with the second stored row's text, and params3 names the row to
        // update.
        intent.putExtra("params2", followUps().get(1).get("content").getAsString());
        intent.putExtra("params3", "2");
        intent.putExtra("params4", 1);
        WriteFollowUpActivity activity = Robolectric.buildActivity(WriteFollowUpActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.followup_info);
        assertEquals(followUps().get(1).get("content").getAsString(), content.getText().toString());

        // append keeps the existing text, so the expected content is the old text followed by the
        // added sentence.
        content.append("已发送优惠方案。");
        activity.findViewById(R.id.tv_more_title_bar_common).performClick();
        TestSession.waitUntil(activity::isFinishing);
        // An edit updates the row in place, so the count stays at two.
        assertEquals(2, followUps().size());
        assertEquals("带客户实地看了3号楼12层，对价格有顾虑，需要再报一版优惠方案。已发送优惠方案。",
                followUps().get(1).get("content").getAsString());
        assertEquals("修改成功", TestSession.latestToast());
    }
}
