/*
 * Drives the rent list screen end to end against the local server, signed in as admin. It checks
 * the first page, a second page by load-more, then a text search. Clearing the search brings the
 * full list back, and the filter dialog narrows it to a date range. A tap on a row opens the
 * customer detail, and the test checks that the detail fills in from the server. The helpers list
 * and names read the rows the RecyclerView currently shows.
 */
package com.quanotor.imerchants.modules.crm.rents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RentListActivityTest {

    @After
    public void tearDown() {
        // Stops the server each test started through TestSession.login, so the next test begins
        // with a freshly seeded store.
        MerchantsServer.stop();
    }

    @Test
    public void searchesFiltersPagesAndOpensTheDetail() throws Exception {
        TestSession.login("admin");
        // as ApplicationsFragment starts it: no extras; the renting tenants, the latest moved in first
        RentListActivity activity = Robolectric.buildActivity(RentListActivity.class).setup().get();
        // The first page holds ten rows; the wait polls because the answer arrives from another
        // thread.
        TestSession.waitUntil(() -> names(activity).size() == 10);
        // Each row renders its name, a follow-up label with the person's name, and a move-in label
        // with the date, so the first five texts belong to row 0.
        assertEquals(List.of("西安古城文旅发展有限公司", "跟进人：", "周杰", "入驻时间：", "2026-06-01"), Screen.texts(list(activity)).subList(0, 5));
        PartnerRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // Load-more appends the two remaining tenants: 10 + 2 = 12.
        TestSession.waitUntil(() -> names(activity).size() == 12);
        // Twelve distinct names show that page two did not repeat rows from page one.
        assertEquals(12, new HashSet<>(names(activity)).size());
        // With all twelve rows loaded, a further load-more call is expected to return false.
        assertFalse(refresh.autoLoadMore());

        ((EditText) activity.findViewById(R.id.project_search)).setText("科技");
        // Runs main-looper tasks due within the next second, so work the text change schedules
        // with a delay runs before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Four tenants have the search text in their names.
        TestSession.waitUntil(() -> names(activity).size() == 4);
        assertEquals(List.of("杭州西湖数字科技有限公司", "合肥新能动力科技有限公司", "上海星辰网络科技有限公司", "杭州云帆科技有限公司"),
                names(activity));

        // moved out, moved in during 2022-2023
        activity.findViewById(R.id.project_search_delete).performClick();
        // the list asks again without the search (4 rows already stand before the filter's answer)
        TestSession.waitUntil(() -> names(activity).size() == 10);
        // Opens the filter dialog; getLatestDialog then picks it up, since no other dialog has
        // been shown by this point.
        activity.findViewById(R.id.iv_filter_rent).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.title1).performClick();
        // Months count from zero here, as in the platform's date picker: (2022, 0, 1) is
        // 2022-01-01 and (2023, 11, 31) is 2023-12-31.
        Screen.pickDate(filter.findViewById(R.id.first_label), 2022, 0, 1);
        Screen.pickDate(filter.findViewById(R.id.second_label), 2023, 11, 31);
        // Confirming applies the filter, and the list reloads with only the four matching rows.
        filter.findViewById(R.id.sure).performClick();
        TestSession.waitUntil(() -> names(activity).size() == 4);
        assertEquals(List.of("长沙湘江影视制作有限公司", "苏州明德律师事务所", "深圳汇金投资有限公司", "上海青橙文化传媒有限公司"),
                names(activity));

        // Row 0 must be laid out for findViewHolderForAdapterPosition to return a holder; the
        // earlier wait on the row texts ensures that.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen receives the tenant's id as the string extra params1, and 2 as the int
        // extra params2.
        assertEquals("5018", intent.getStringExtra("params1"));
        assertEquals(2, intent.getIntExtra("params2", 0));
        // the server answers once the screen is laid out, as on a device (the tab fragments the answer fills exist)
        CustomerDetailActivity detail;
        // Setup runs while this thread holds the store's monitor, so server code that locks the
        // same store cannot answer until setup() has returned.
        synchronized (MerchantsServer.current().store()) {
            detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        }
        TextView title = detail.findViewById(R.id.tv_title_activity_customer_detail);
        // The detail's title takes the name of the tapped row, which is the first name asserted
        // after filtering.
        TestSession.waitUntil(() -> title.getText().toString().equals("长沙湘江影视制作有限公司"));
    }

    private static RecyclerView list(RentListActivity activity) {
        return activity.findViewById(R.id.projects);
    }

    /** The tenant names of the rows shown. */
    private static List<String> names(RentListActivity activity) {
        // Reads the customer_title text of each laid-out row, in adapter order.
        return Screen.rowTexts(list(activity), R.id.customer_title);
    }

}
