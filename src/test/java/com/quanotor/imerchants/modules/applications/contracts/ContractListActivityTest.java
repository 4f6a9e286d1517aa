/*
 * Drives the contract list as the admin: a keyword search, then a filter dialog with a status and
 * an end-date range, then opening a contract's detail from the filtered list, and finally paging
 * through every contract. Rows are counted by their tenant titles, and each step waits until the
 * expected count is bound before checking names.
 */
package com.quanotor.imerchants.modules.applications.contracts;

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
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.applications.Screen;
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
public class ContractListActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As ApplicationsFragment starts it: no extras; the first page (10, newest signing first) shows. */
    private static ContractListActivity start() throws Exception {
        TestSession.login("admin");
        ContractListActivity activity = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        // Ten is the page size, so this returns only once the whole first page is bound.
        TestSession.waitUntil(() -> tenants(activity).size() == 10);
        return activity;
    }

    @Test
    public void searchesFiltersAndOpensTheDetail() throws Exception {
        ContractListActivity activity = start();
        ((EditText) activity.findViewById(R.id.project_search)).setText("科技");
        // Advances the main looper's clock by a second, so that search work posted with a delay
        // after typing runs before the wait starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.waitUntil(() -> tenants(activity).size() == 5);
        assertEquals(List.of("广州珠江科技孵化器有限公司", "杭州西湖数字科技有限公司", "合肥新能动力科技有限公司", "上海星辰网络科技有限公司",
                "杭州云帆科技有限公司"), tenants(activity));

        // running contracts ending in 2027-2028
        activity.findViewById(R.id.iv_filter_rent).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Lays the dialog out on a tall screen so its status list binds rows; without this,
        // getChildAt(2) below would find no child.
        Screen.texts(filter.getWindow().getDecorView());
        RecyclerView statuses = filter.findViewById(R.id.contract_filters);
        // The third status row is chosen, and title2 is clicked before the dates are picked into
        // the two labels.
        statuses.getChildAt(2).performClick();
        filter.findViewById(R.id.title2).performClick();
        // DatePickerDialog months are zero-based, so 0 and 11 give January 1 and December 31, as
        // the label's 2027-01-01 confirms.
        Screen.pickDate(filter.findViewById(R.id.first_label), 2027, 0, 1);
        Screen.pickDate(filter.findViewById(R.id.second_label), 2028, 11, 31);
        assertEquals("2027-01-01", ((TextView) filter.findViewById(R.id.first_label)).getText().toString());
        filter.findViewById(R.id.sure).performClick();
        TestSession.waitUntil(() -> tenants(activity).size() == 2);
        assertEquals(List.of("合肥新能动力科技有限公司", "上海星辰网络科技有限公司"), tenants(activity));
        List<String> texts = Screen.texts(activity);
        assertEquals("2028-04-30", texts.get(texts.indexOf("结束日期") + 1));
        // The status sits two texts after the tenant name within its row.
        assertEquals("执行中", texts.get(texts.indexOf("合肥新能动力科技有限公司") + 2));

        list(activity).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the contract id as a string, 2012 for the first filtered row, and a
        // screen built from that intent must load the contract's unit.
        assertEquals("2012", detail.getStringExtra("params1"));
        AgreementDetailActivity opened = Robolectric.buildActivity(AgreementDetailActivity.class, detail).setup().get();
        TestSession.waitUntil(() -> Screen.texts(opened).contains("2号楼 601"));
    }

    @Test
    public void loadsEachPageOnce() throws Exception {
        ContractListActivity activity = start();
        PartnerRefreshLayout refresh = activity.findViewById(R.id.smart_refresh);
        refresh.autoLoadMore();
        TestSession.waitUntil(() -> tenants(activity).size() == 20);
        refresh.autoLoadMore();
        TestSession.waitUntil(() -> tenants(activity).size() == 25);
        // 10 + 10 + 5 rows make 25, and a set of 25 distinct tenants shows that no page was
        // appended twice.
        assertEquals(25, new HashSet<>(tenants(activity)).size());
        // the last page is in: no more loading
        assertFalse(refresh.autoLoadMore());
    }

    private static RecyclerView list(ContractListActivity activity) {
        return activity.findViewById(R.id.projects);
    }

    /** The tenants of the rows shown. */
    private static List<String> tenants(ContractListActivity activity) {
        return Screen.rowTexts(list(activity), R.id.contract_title);
    }

}
