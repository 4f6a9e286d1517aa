/*
 * Adds reminders through the edit screen opened from the reminder list, with the list activity
 * kept in mList so the test can check that it reloads afterwards. startFromList taps the list's
 * add button and builds the started intent. pick opens a wheel dialog and submits whatever it
 * shows, and write fills the remark field. One test saves a time tomorrow and the other a time
 * that has already passed.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.widgets.RemarkLayout;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCustomerRemindActivityTest {

    /**
     * Built in setUp after login and left running for the whole test, so its list can be checked
     * after the edit screen finishes.
     */
    private CustomerRemindListActivity mList;

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
        mList = CustomerRemindListActivityTest.start();
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** Started as the list's "+" starts it (CustomerRemindListActivity:150-157). */
    private EditCustomerRemindActivity startFromList() {
        mList.findViewById(R.id.iv_more_title_bar_common).performClick();
        Intent intent = shadowOf(mList).getNextStartedActivity();
        assertEquals(EditCustomerRemindActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditCustomerRemindActivity.class, intent).setup().get();
    }

    /** Opens a picker and takes what it shows. */
    private static void pick(EditCustomerRemindActivity activity, int selector) {
        activity.findViewById(selector).performClick();
        // Running the main looper shows the picker dialog before getLatestDialog is read;
        // submitting untouched keeps the wheel's initial value.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_pickerview).performClick();
    }

    private static void write(EditCustomerRemindActivity activity, String content) {
        ((RemarkLayout) activity.findViewById(R.id.rml_remind_content)).getRemarkView().setText(content);
    }

    @Test
    public void reminderIsAddedAndListed() throws Exception {
        EditCustomerRemindActivity activity = startFromList();
        assertEquals("新增提醒", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Save starts disabled; the tomorrow button, the picked time and the content together
        // enable it.
        assertFalse(activity.findViewById(R.id.tv_save).isEnabled());

        activity.findViewById(R.id.tv_tomorrow).performClick();
        pick(activity, R.id.ll_time_select);
        write(activity, "约客户明天看5号楼");
        assertTrue(activity.findViewById(R.id.tv_save).isEnabled());
        activity.findViewById(R.id.tv_save).performClick();
        // The screen finishing is the sign the save went through; the refused case below keeps it
        // open.
        TestSession.waitUntil(activity::isFinishing);

        // the list hears RefreshCustomerRemindListEvent and loads again
        RecyclerView list = mList.findViewById(R.id.rcy_customer_remind);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Calendar.add rolls over month and year ends, so on a month's last day the expected text
        // is the first of the next month, formatted yyyy/MM/dd like the list's date column.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(tomorrow.getTime());
        // sorted by time: after the 2024 one, before the 2035 one
        TextView content = CustomerRemindListActivityTest.row(mList, 1).findViewById(R.id.tv_remind_content);
        TextView remindDate = CustomerRemindListActivityTest.row(mList, 1).findViewById(R.id.tv_remind_date);
        assertEquals("约客户明天看5号楼", content.getText().toString());
        assertEquals(date, remindDate.getText().toString());
    }

    @Test
    public void aTimeInThePastIsRefused() throws Exception {
        EditCustomerRemindActivity activity = startFromList();
        // today, at the minute shown: already begun, so past
        pick(activity, R.id.ll_date_select);
        pick(activity, R.id.ll_time_select);
        write(activity, "马上回电客户");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择当前时间之后的时间作为提醒时间", TestSession.latestToast());
        assertFalse(activity.isFinishing());
        // The store's reminder rows across all customers are expected to stay at 3, so the refused
        // save added none.
        assertEquals(3, MerchantsServer.current().store().rows("customerReminds").size());
    }
}
