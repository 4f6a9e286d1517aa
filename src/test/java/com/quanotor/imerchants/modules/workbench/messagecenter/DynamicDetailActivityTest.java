/*
 * Opens the sales-dynamic detail screen twice as "admin": once as a push does and once as the
 * notifications tab does. It checks the dynamic that is shown and the notification's read flag in
 * the server's store. It then starts the screen again as a user without the right and checks the
 * no-permission view. Each start builds a new activity, the earlier ones stay alive, and the login
 * changes between starts.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.saledynamic.DynamicListAdapter;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As PushManager:222-230 starts it: params1 = the dynamic, params2 = the notification, both Long. */
    private static DynamicDetailActivity start(Integer readFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("params1", 1L);
        intent.putExtra("params2", 1L);
        // An Integer argument matches putExtra(String, Serializable) before unboxing is tried, so
        // the extra is stored as a boxed Integer.
        if (readFlag != null) {
            // as the notifications tab adds it
            intent.putExtra("params3", readFlag);
        }
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView list(DynamicDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcy_dynamic_detail);
        // Measuring and laying out makes the list bind its rows, and redoing it on every call lets
        // a wait see newly loaded data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static boolean shown(DynamicDetailActivity activity) {
        // Checks the adapter's data list rather than its item count; exactly one entry means the
        // dynamic has loaded.
        return ((DynamicListAdapter) list(activity).getAdapter()).getData().size() == 1;
    }

    private static int readFlag() {
        return MerchantsServer.current().store().byId("appNotifications", "1").get("readFlag").getAsInt();
    }

    @Test
    public void showsTheDynamicFromAPushAndReadsItsNotificationFromTheList() throws Exception {
        TestSession.login("admin");
        DynamicDetailActivity activity = start(null);
        TestSession.waitUntil(() -> shown(activity));
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王招商-招商部", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("带客户实地看了3号楼12层，对价格有顾虑，需要再报一版优惠方案。",
                ((TextView) row.findViewById(R.id.tv_dynamic_content)).getText().toString());
        assertEquals("李晓明", ((TextView) row.findViewById(R.id.tv_star)).getText().toString());
        // Only the inner comment list's adapter count is read, which does not need that list to be
        // laid out.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rcy_comment)).getAdapter().getItemCount());
        // a push puts no read flag: the notification stays unread
        assertEquals(0, readFlag());

        DynamicDetailActivity fromList = start(0);
        // Opening the same dynamic with a read flag of 0 marks notification "1" as read, so its
        // flag in the store goes from 0 to 1.
        TestSession.waitUntil(() -> shown(fromList) && readFlag() == 1);

        // a user without the sales-dynamics right gets the no-permission view
        TestSession.login("zhangwei");
        DynamicDetailActivity refused = start(null);
        // The no-permission view appears as the list's single laid-out child, so it is found among
        // the children rather than through a view holder. The null check keeps the wait going
        // until that child is the empty view.
        TestSession.waitUntil(() -> list(refused).getChildCount() == 1
                && list(refused).getChildAt(0).findViewById(R.id.text_empty) != null);
        assertEquals("暂无权限查看", ((TextView) list(refused).getChildAt(0).findViewById(R.id.text_empty)).getText().toString());
    }
}
