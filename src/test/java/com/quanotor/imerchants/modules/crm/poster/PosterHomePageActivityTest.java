/*
 * Checks the poster home page: the card owner's name, the visitor totals and a ViewFlipper of
 * unread visitor tips, all loaded asynchronously from the server. Tapping a tip must start
 * VisitorDetailActivity with the visitor's id and open_id. The e-card button starts
 * MyECardActivity, which the test builds from that same intent. After a WeChat package is
 * installed, sharing from the card succeeds.
 */
package com.quanotor.imerchants.modules.crm.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.poster.cure.detail.VisitorDetailActivity;
import com.quanotor.imerchants.modules.mine.MyECardActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosterHomePageActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void showsTheCardVisitorTotalsAndTips() throws Exception {
        TestSession.login("admin");
        // as CRMFragment starts it: no extras
        PosterHomePageActivity activity = Robolectric.buildActivity(PosterHomePageActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name_contact);
        TextView total = activity.findViewById(R.id.tv_total_contact);
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        // Name, total and tips arrive from the server asynchronously, so the test waits until all
        // three have appeared.
        TestSession.waitUntil(() -> name.getText().toString().equals("王招商") && total.getText().toString().equals("12")
                && flipper.getChildCount() == 2);
        // Today's count is only read once the other data has loaded.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_today_contact)).getText().toString());
        // the visitors not read yet, the latest first
        assertEquals("张先生浏览【云招商科技园】时点击添加您的微信", news(flipper, 0));
        assertEquals("王总保存了你的手机号码", news(flipper, 1));

        // Child 0 is the latest unread visitor, so its tap opens visitor 1.
        flipper.getChildAt(0).performClick();
        Intent visitor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisitorDetailActivity.class.getName(), visitor.getComponent().getClassName());
        assertEquals("1", visitor.getStringExtra("id"));
        assertEquals("oWx0001", visitor.getStringExtra("open_id"));

        // the electronic card, shared to WeChat
        activity.findViewById(R.id.share_ecard).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyECardActivity.class.getName(), card.getComponent().getClassName());
        // The card screen is built from the captured intent, so it gets exactly the extras the
        // home page passed.
        MyECardActivity ecard = Robolectric.buildActivity(MyECardActivity.class, card).setup().get();
        // The card's details load asynchronously; the phone number shows that they have arrived.
        TestSession.waitUntil(() -> Screen.texts(ecard).contains("13800000001"));
        assertTrue(Screen.texts(ecard).containsAll(List.of("王招商", "招商总监", "云招商演示园区", "微信：wangzs_2024")));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Without a WeChat package installed the share would be refused, as in the poster detail
        // test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ecard.findViewById(R.id.tv_share_activity_my_ecard).performClick();
        assertEquals("分享成功啦", TestSession.latestToast());
    }

    private static String news(ViewFlipper flipper, int index) {
        return ((TextView) flipper.getChildAt(index).findViewById(R.id.tv_news)).getText().toString();
    }
}
