/*
 * Checks the contract approval screen's three tabs, each a fragment that receives its list type
 * through the params1 argument: started by me, awaiting me and audited by me. start() waits for
 * all three first pages to load. One test reads the lists, loads a second audited page and applies
 * the filter to every tab. The other approves an awaiting contract in its detail and checks that
 * the tabs refresh. The helpers find a tab's fragment by list type and read the row titles and the
 * tab label, which carries the awaiting count.
 */
package com.quanotor.imerchants.modules.workbench.contractapprove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContractApproveActivityTest {

    /**
     * The awaiting contract that the second test approves, after which it is expected at the top
     * of the audited tab.
     */
    private static final String YUNFAN = "杭州云帆科技有限公司-3号楼 1201新签合同";

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As WorkBenchProcessSeeMoreClickListener starts it (no extras), for the admin: 2 started, 3 awaiting, 21 audited (20 a page). */
    private static ContractApproveActivity start() throws Exception {
        TestSession.login("admin");
        ContractApproveActivity activity = Robolectric.buildActivity(ContractApproveActivity.class).setup().get();
        // With 21 audited approvals at 20 a page, the first audited page holds 20 rows.
        TestSession.waitUntil(() -> titles(activity, 1).size() == 2 && titles(activity, 2).size() == 3
                && titles(activity, 3).size() == 20);
        return activity;
    }

    @Test
    public void listsEachTabPagesAndFilters() throws Exception {
        ContractApproveActivity activity = start();
        // Tab position 1 is the awaiting tab, and its label carries the count 3.
        assertEquals("待我审批(3)", tab(activity, 1));
        assertEquals(List.of("温州瓯江电子商务有限公司-B座 305新签合同", "合肥新能动力科技有限公司-2号楼 601退租协议", YUNFAN),
                titles(activity, 2));
        List<String> started = Screen.texts(list(activity, 1));
        // The first card's first seven texts: approval type and state, the title, then the starter
        // and start-time label-value pairs.
        assertEquals(List.of("新签审批", "审核中", "重庆山城餐饮有限公司-1号楼 105新签合同", "发起人", "王招商", "发起时间", "2026-11-26 09:30"),
                started.subList(0, 7));

        // Uses the audited tab's own refresh layout; loading more brings in the 21st row.
        PartnerRefreshLayout refresh = fragment(activity, 3).getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSession.waitUntil(() -> titles(activity, 3).size() == 21);

        // refused new signings started in Oct-Dec 2026: the filter goes to every tab
        activity.findViewById(R.id.iv_more_title_bar_common).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView cells = filter.findViewById(R.id.filter_rcv);
        // The result is unused; the call prepares the dialog's cells before they are clicked.
        Screen.texts(filter.getWindow().getDecorView());
        ((RecyclerView) cells.getChildAt(0).findViewById(R.id.filter_layout)).getChildAt(0).performClick();
        ((RecyclerView) cells.getChildAt(1).findViewById(R.id.filter_layout)).getChildAt(2).performClick();
        // 9 and 11 stand for October and December, as in the comment above, so months count from 0
        // here and the range runs from 1 October to 31 December 2026.
        Screen.pickDate(cells.getChildAt(2).findViewById(R.id.first_label), 2026, 9, 1);
        Screen.pickDate(cells.getChildAt(2).findViewById(R.id.second_label), 2026, 11, 31);
        filter.findViewById(R.id.sure).performClick();
        // The filter reaches every tab: the awaiting label drops to 0 and the started list
        // empties, while the audited list keeps a single refused row.
        TestSession.waitUntil(() -> titles(activity, 3).size() == 1 && "待我审批(0)".equals(tab(activity, 1))
                && titles(activity, 1).isEmpty());
        assertEquals(List.of("南京青禾文化传媒有限公司-2号楼 402新签合同"), titles(activity, 3));
        assertTrue(Screen.texts(list(activity, 3)).contains("审核不通过"));
        assertEquals(0, titles(activity, 1).size());
    }

    @Test
    public void aReviewInTheDetailMovesTheApprovalToAuditedByMe() throws Exception {
        ContractApproveActivity activity = start();
        // Child 2 of the awaiting list is its third row, which is the YUNFAN contract, whose id
        // 2001 the intent carries.
        list(activity, 2).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2001", intent.getStringExtra("params1"));

        AgreementDetailActivity detail = Robolectric.buildActivity(AgreementDetailActivity.class, intent).setup().get();
        TestSession.waitUntil(() -> Screen.texts(detail).contains("通过"));
        detail.findViewById(R.id.tv_review_pass_activity_agreement_detail).performClick();
        ShadowLooper.idleMainLooper();
        Dialog opinion = ShadowDialog.getLatestDialog();
        ((EditText) opinion.findViewById(R.id.tv_content_rich_text_dialog)).setText("同意。");
        opinion.findViewById(R.id.tv_confirm_rich_text_dialog).performClick();
        // The detail finishes once the review with its opinion text has been sent.
        TestSession.waitUntil(detail::isFinishing);

        // Without further action from the test, the list screen shows two awaiting rows and the
        // approved contract heads the audited list, so it must reload after the review.
        TestSession.waitUntil(() -> titles(activity, 2).size() == 2 && YUNFAN.equals(titles(activity, 3).get(0)));
        assertEquals("待我审批(2)", tab(activity, 1));
        List<String> audited = Screen.texts(list(activity, 3));
        assertEquals(List.of("新签审批", "审核通过", YUNFAN), audited.subList(0, 3));
    }

    private static String tab(ContractApproveActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tl_activity_contract_approve);
        // Tab positions count from 0, unlike the list types passed to the other helpers.
        return tabs.getTabAt(position).getText().toString();
    }

    /** The list of a tab: listType 1 started by me, 2 awaiting me, 3 audited by me. */
    private static Fragment fragment(ContractApproveActivity activity, int listType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment whose params1 argument equals the list type is returned.
            if (fragment.getArguments().getInt("params1") == listType) {
                return fragment;
            }
        }
        throw new AssertionError("no list " + listType);
    }

    private static RecyclerView list(ContractApproveActivity activity, int listType) {
        // The list sits inside the fragment's view under rcy_contract_approve.
        return fragment(activity, listType).getView().findViewById(R.id.rcy_contract_approve);
    }

    /** The titles of the rows the tab shows. */
    private static List<String> titles(ContractApproveActivity activity, int listType) {
        // Reads the process title of each bound row, giving an empty list when the tab shows no
        // rows.
        return Screen.rowTexts(list(activity, listType), R.id.tv_process_title);
    }

}
