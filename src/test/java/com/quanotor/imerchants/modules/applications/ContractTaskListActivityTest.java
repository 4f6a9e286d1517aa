/*
 * Opens the approval steps of contract 2001 and, once the closing node has appeared, checks the
 * nodes with their people and the opinion in order; it then pulls to refresh and waits for the
 * refresh to end.
 */
package com.quanotor.imerchants.modules.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContractTaskListActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void showsTheApprovalNodesInOrder() throws Exception {
        TestSession.login("admin");
        // AgreementDetailTaskListClickListener: params1 = the contract id as a long
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractTaskListActivity.class);
        intent.putExtra("params1", 2001L);
        ContractTaskListActivity activity = Robolectric.buildActivity(ContractTaskListActivity.class, intent).setup().get();
        TestSession.waitUntil(() -> Screen.texts(activity).contains("流程结束"));
        // the nodes in order, without their times: started, passed with its opinion, waiting for the admin, the end
        List<String> texts = Screen.texts(activity);
        // Strips every text shaped like a yyyy-MM-dd HH:mm time, so the comparison covers only
        // node names, people, the result label and the opinion.
        texts.removeIf(text -> text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals(List.of("发起审批", "李晓明", "运营审核", "张敏", "通过:", "租金符合指导价，同意。", "招商总监审批", "王招商", "流程结束"),
                texts.subList(2, texts.size()));

        // a pull to refresh asks again and ends
        PartnerRefreshLayout refreshLayout = activity.findViewById(R.id.partner_refresh_layout);
        // autoRefresh returns true when it starts a refresh; the wait then holds until the
        // layout's first child is back at zero translation, which the layout does once the refresh
        // has finished.
        assertTrue(refreshLayout.autoRefresh());
        TestSession.waitUntil(() -> refreshLayout.getChildAt(0).getTranslationY() == 0);
    }
}
