/*
 * Drives the message center under Robolectric as "admin". It has three tabs (to-dos, notifications
 * and announcements), each a fragment with its own list. The test waits for all three lists and
 * the unread badges, then opens a row of each tab and checks which screen it starts and with which
 * extras. It then marks all messages read twice: the first time clears the badges and the read
 * flags in the server's store, and the second shows the answer when nothing is left unread.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private MessageCenterActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
        // as WorkBenchNotificationClickListener starts it: no extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        mActivity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    private View tab(int position) {
        // The tabs use custom views, so titles and badges are read from getCustomView() rather
        // than from the tab's text.
        return ((TabLayout) mActivity.findViewById(R.id.tl_activity_message_center)).getTabAt(position).getCustomView();
    }

    private boolean badge(int position) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return tab(position).findViewById(R.id.round_button_view_common_tab_with_round_icon).getVisibility() == View.VISIBLE;
    }

    /** The list of the tab (0 to-dos, 1 notifications, 2 announcements), laid out so that its rows are bound. */
    private RecyclerView list(int position, int id) {
        // Fragments are taken by index, so this relies on them being listed in tab order; each
        // tab's list has its own id, hence the second argument.
        Fragment fragment = mActivity.getSupportFragmentManager().getFragments().get(position);
        RecyclerView list = fragment.getView().findViewById(id);
        // Laying out on every call binds the rows and picks up data that arrived later; 20000 px
        // is tall enough for every row here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOpenTheirScreensAndAllAreMarkedRead() throws Exception {
        // The wait needs 2 rows in each of the three lists and badges on tabs 1 and 2; the to-do
        // tab's badge is not part of the condition.
        TestSession.waitUntil(() -> list(0, R.id.rcy_message_wait_deal).getAdapter().getItemCount() == 2
                && list(1, R.id.rcy_message_notification).getAdapter().getItemCount() == 2
                && list(2, R.id.rcy_message_notice).getAdapter().getItemCount() == 2 && badge(1) && badge(2));
        TextView toDo = tab(0).findViewById(R.id.tv_title_view_common_tab_without_icon);
        assertEquals("待办(2)", toDo.getText().toString());

        // to-dos, the latest first: a customer's, then a contract's
        RecyclerView toDos = list(0, R.id.rcy_message_wait_deal);
        View customer = toDos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北京启明教育咨询有限公司：确认工位续签意向", text(customer, R.id.tv_message_content));
        customer.performClick();
        // getNextStartedActivity removes the intent it returns, so each check takes the next
        // activity started, in order.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), started.getComponent().getClassName());
        // getStringExtra gives null when the id was put as a number, so this assertion also checks
        // the extra's type.
        assertEquals("1003", started.getStringExtra("params1"));
        toDos.findViewHolderForAdapterPosition(1).itemView.performClick();
        started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AgreementDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2001", started.getStringExtra("params1"));

        // notifications: the renewal reminder (unread) opens with its ids and read flag
        View remind = list(1, R.id.rcy_message_notification).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("续租提醒", text(remind, R.id.tv_message_title));
        assertEquals(View.VISIBLE, remind.findViewById(R.id.qrb_notification_num).getVisibility());
        remind.performClick();
        started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ContractRemindActivity.class.getName(), started.getComponent().getClassName());
        // With a default of -1, an extra that is missing or was put with another type fails the
        // assertion instead of passing unnoticed.
        assertEquals(1L, started.getLongExtra("params1", -1));
        assertEquals(2L, started.getLongExtra("params2", -1));
        // params3 carries the notification's read flag, here 0 because it is unread.
        assertEquals(0, started.getIntExtra("params3", -1));

        // announcements: the unread one first
        View notice = list(2, R.id.rcy_message_notice).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("运营通知", text(notice, R.id.tv_message_title));
        assertEquals("端午节园区运营安排", text(notice, R.id.tv_message_content));
        notice.performClick();
        started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MessageNoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("params1"));

        // mark all read: the lists load again, the badges go
        mActivity.findViewById(R.id.tv_more_title_bar_common).performClick();
        TestSession.waitUntil(() -> !badge(1) && !badge(2));
        View read = list(1, R.id.rcy_message_notification).findViewHolderForAdapterPosition(0).itemView;
        // A read notification's dot is INVISIBLE rather than GONE, so it still takes its space in
        // the row.
        assertEquals(View.INVISIBLE, read.findViewById(R.id.qrb_notification_num).getVisibility());
        // Checks every row of the store's appNotifications table, not only those the list shows.
        for (JsonObject notification : MerchantsServer.current().store().rows("appNotifications")) {
            assertEquals(1, notification.get("readFlag").getAsInt());
        }

        // nothing unread is left: code 131
        mActivity.findViewById(R.id.tv_more_title_bar_common).performClick();
        // The second click finds nothing unread, so the test waits for a toast instead of a
        // reload.
        TestSession.waitUntil(() -> "没有未读的消息哦".equals(TestSession.latestToast()));
    }
}
