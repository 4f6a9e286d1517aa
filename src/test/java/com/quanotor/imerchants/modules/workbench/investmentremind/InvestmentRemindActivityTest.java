/*
 * Drives the investment-reminder screen under Robolectric as the "sales" user and checks both its
 * views and the server's store. setUp starts the activity with no extras. The helpers read a tab's
 * title, lay out a tab's list so that its rows exist, and answer a confirm dialog found by its
 * tag. The single test follows one reminder from the pending tab, through completion, into the
 * done tab and then out of the store. It waits after each step because the lists fill
 * asynchronously.
 */
package com.quanotor.imerchants.modules.workbench.investmentremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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

@RunWith(RobolectricTestRunner.class)
public class InvestmentRemindActivityTest {

    private InvestmentRemindActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSession.login("sales");
        // as WorkBenchRemindSeeMoreClickListener starts it: no extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestmentRemindActivity.class);
        // setup() runs create, start and resume, so the tabs and their fragments exist when a test
        // begins, although the lists may stay empty until their loads finish.
        mActivity = Robolectric.buildActivity(InvestmentRemindActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    private String tab(int position) {
        return ((TabLayout) mActivity.findViewById(R.id.tl_activity_investment_remind)).getTabAt(position).getText().toString();
    }

    /** The list of the tab (0 pending, 1 done), laid out so that its rows are bound. */
    private RecyclerView list(int position) {
        // The fragment is taken by index, so this relies on the fragment manager listing the tab
        // fragments in tab order; an index past the end throws IndexOutOfBoundsException.
        Fragment fragment = mActivity.getSupportFragmentManager().getFragments().get(position);
        RecyclerView list = fragment.getView().findViewById(R.id.rcy_investment_remind);
        // A RecyclerView creates view holders only once it is measured and laid out, and 20000 px
        // is tall enough here for every row to be bound. A row that is not bound gives null from
        // findViewHolderForAdapterPosition. The layout is redone on each call, so data that
        // arrived since the last call is picked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private View row(int tab, int position) {
        // Throws NullPointerException when no view holder is bound at that position, for example
        // before the list has loaded.
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private void confirm(String tag) {
        // Idling the main looper runs the pending fragment transaction, so the dialog is attached
        // and can be found by its tag; without this the lookup gives null.
        ShadowLooper.idleMainLooper();
        // InvestmentRemindFragment shows it with getFragmentManager(): the activity's
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // The click goes to the view tv_confirm_dialog_title inside the dialog's own window, not
        // to a view of the activity.
        dialog.getDialog().findViewById(R.id.tv_confirm_dialog_title).performClick();
    }

    @Test
    public void aCompletedReminderMovesToDoneAndIsDeletedThere() throws Exception {
        // The test waits on the counts inside the tab titles: 2 and 0 before anything is clicked.
        TestSession.waitUntil(() -> "待处理(2)".equals(tab(0)) && "已完成(0)".equals(tab(1)));
        View first = row(0, 0);
        assertEquals("上海星辰网络科技有限公司", ((TextView) first.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("回访客户，确认签约意向", ((TextView) first.findViewById(R.id.tv_remind_content)).getText().toString());
        assertEquals("2035-06-01 10:00", ((TextView) first.findViewById(R.id.tv_remind_time)).getText().toString());

        // complete the first pending one: both tabs load again
        first.findViewById(R.id.img_delete_investment_remind).performClick();
        // On the pending tab the delete icon opens a dialog with this tag; on the done tab the
        // same icon opens one with a different tag.
        confirm("完成提醒");
        TestSession.waitUntil(() -> "待处理(1)".equals(tab(0)) && "已完成(1)".equals(tab(1))
                && list(1).getAdapter().getItemCount() == 1);
        assertEquals("提醒客户补交营业执照复印件",
                ((TextView) row(0, 0).findViewById(R.id.tv_remind_content)).getText().toString());
        assertEquals("回访客户，确认签约意向",
                ((TextView) row(1, 0).findViewById(R.id.tv_remind_content)).getText().toString());

        // delete it from the done tab
        row(1, 0).findViewById(R.id.img_delete_investment_remind).performClick();
        confirm("删除提醒");
        TestSession.waitUntil(() -> "已完成(0)".equals(tab(1)) && list(1).getAdapter().getItemCount() == 0);
        // The deleted reminder is the store row with id "2", the one completed above, so byId
        // gives null once it is gone.
        assertNull(MerchantsServer.current().store().byId("customerReminds", "2"));
        assertEquals("待处理(1)", tab(0));
    }
}
