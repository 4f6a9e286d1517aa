/*
 * Checks one customer's reminder list against MerchantsServer. setUp logs in as admin, start opens
 * the list and waits for its two rows, and row lays the list out and returns a bound row. Each
 * action goes through the row's more button, the activity's popup and, for deletes, a confirm
 * dialog fragment. start and row are static and package-visible so the editing screen's test
 * reuses them.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerRemindListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** Started as CustomerDetailActivity:481-486 does ("跟进提醒" of customer 1001). */
    static CustomerRemindListActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerRemindListActivity.class);
        // The customer id goes in as a long, whereas the detail screens receive "params1" as a
        // string.
        intent.putExtra("params1", 1001L);
        CustomerRemindListActivity activity = Robolectric.buildActivity(CustomerRemindListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_customer_remind);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    /** The laid-out row of the list. */
    static View row(CustomerRemindListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rcy_customer_remind);
        // Laying out again before every lookup binds rows added or removed since the last layout,
        // so the holder at the position exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void remindersAreListedAndDeletedAndAPastOneIsNotEdited() throws Exception {
        CustomerRemindListActivity activity = start();
        View past = row(activity, 0);
        assertEquals("给客户发送3号楼优惠报价", text(past, R.id.tv_remind_content));
        assertEquals("2024/05/21", text(past, R.id.tv_remind_date));
        assertEquals("09:30", text(past, R.id.tv_remind_time));
        assertEquals("王招商", text(past, R.id.tv_user_name));
        // Row 0 is the reminder whose time has passed and reads as done; row 1, still to come,
        // reads as pending.
        assertEquals("已完成", text(past, R.id.tv_remind_status));
        assertEquals("待处理", text(row(activity, 1), R.id.tv_remind_status));

        // the past one is not edited
        past.findViewById(R.id.img_more).performClick();
        // The popup is reached through the activity's mMoreOperationPopupWindow field; editing a
        // past reminder ends in the toast and starts nothing.
        activity.mMoreOperationPopupWindow.getContentView().findViewById(R.id.tv_edit_view_more_resource_detail).performClick();
        assertEquals("当前提醒已生效，请重新添加新的提醒", TestSession.latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the coming one is deleted, after the confirm
        row(activity, 1).findViewById(R.id.img_more).performClick();
        activity.mMoreOperationPopupWindow.getContentView().findViewById(R.id.tv_delete_view_more_resource_detail).performClick();
        // Running the main looper lets the fragment manager commit the confirm dialog before it is
        // looked up by its tag "删除提醒".
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("删除提醒");
        confirm.getDialog().findViewById(R.id.tv_confirm_dialog_title).performClick();
        RecyclerView list = activity.findViewById(R.id.rcy_customer_remind);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // After the delete only the past reminder remains and the store has no reminder "2", so
        // row 1 was the one with id "2".
        assertEquals("给客户发送3号楼优惠报价", text(row(activity, 0), R.id.tv_remind_content));
        assertNull(MerchantsServer.current().store().byId("customerReminds", "2"));
    }
}
