/*
 * Opens the announcement detail screen with a String id as "admin" and checks the title, type,
 * time and body it shows. It also checks that the viewer is recorded as a reader in the server's
 * store. It then opens an unknown id and checks the error state.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageNoticeDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As PushManager:161 (and the announcements tab) start it: params1 = the announcement's id, a String. */
    private static MessageNoticeDetailActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNoticeDetailActivity.class);
        intent.putExtra("params1", id);
        return Robolectric.buildActivity(MessageNoticeDetailActivity.class, intent).setup().get();
    }

    private static String text(MessageNoticeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnnouncementAndReadsIt() throws Exception {
        MessageNoticeDetailActivity activity = start("2");
        // The fields fill asynchronously, so an empty title means the announcement has not loaded
        // yet.
        TestSession.waitUntil(() -> text(activity, R.id.tv_notice_title).length() > 0);
        assertEquals("端午节园区运营安排", text(activity, R.id.tv_notice_title));
        assertEquals("运营通知", text(activity, R.id.tv_notice_type));
        assertEquals("2024-06-05 10:00", text(activity, R.id.tv_notice_time));
        // the html body, as text
        assertEquals("6月10日园区正常开放，物业值班电话：400-800-0000。", text(activity, R.id.tv_notice_content).trim());
        // toString gives compact JSON, so readUserIds must hold exactly one id, "1", stored as a
        // string.
        assertEquals("[\"1\"]", MerchantsServer.current().store().byId("informations", "2").get("readUserIds").toString());

        // an unknown one: the error view, which loads again
        MessageNoticeDetailActivity missing = start("99");
        // The wait is on the error view; the toast and the hidden detail layout are checked once
        // it shows.
        TestSession.waitUntil(() -> missing.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals("公告不存在", TestSession.latestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.rl_notice_detail).getVisibility());
    }
}
