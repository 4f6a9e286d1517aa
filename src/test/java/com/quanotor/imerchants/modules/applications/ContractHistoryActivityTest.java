/*
 * Opens the change history of contract 2001, passed as a long rather than a string, and checks
 * that its two entries appear newest first, each as a time, a kind and a description.
 */
package com.quanotor.imerchants.modules.applications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContractHistoryActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void listsTheContractsChangesNewestFirst() throws Exception {
        TestSession.login("admin");
        // AgreementDetailHistoryClickListener: params1 = the contract id as a long
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractHistoryActivity.class);
        intent.putExtra("params1", 2001L);
        ContractHistoryActivity activity = Robolectric.buildActivity(ContractHistoryActivity.class, intent).setup().get();
        // Waiting on the change entry's kind means the asynchronous load has bound the rows before
        // the texts are read; the first two texts are left out of the comparison.
        TestSession.waitUntil(() -> Screen.texts(activity).contains("合同变更"));
        assertEquals(List.of("2024-04-02 16:00", "合同变更", "免租期由1个月调整为2个月。",
                "2024-04-01 14:10", "新签合同", "李晓明提交新签合同审批：3号楼 1201，租期2024-05-01至2027-04-30。"),
                Screen.texts(activity).subList(2, 8));
    }
}
