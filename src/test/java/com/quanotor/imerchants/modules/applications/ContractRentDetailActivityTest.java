/*
 * Opens the rent detail of contract 2001 and checks the screen text by text: the two totals, the
 * deposit entry, the first rent period split into its free and paid months, and the quarterly
 * periods that follow.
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
public class ContractRentDetailActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void showsTheTotalsTheDepositAndTheRentPeriods() throws Exception {
        TestSession.login("admin");
        // AgreementDetailRentDetailClickListener: params1 = the contract id as a long
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractRentDetailActivity.class);
        intent.putExtra("params1", 2001L);
        ContractRentDetailActivity activity = Robolectric.buildActivity(ContractRentDetailActivity.class, intent).setup().get();
        // 176400.00 is the first period's 25200.00 plus two quarters of 75600.00 each; a quarter
        // is three months at 25200.00, which is the 120.00 unit price times 210 ㎡.
        TestSession.waitUntil(() -> Screen.texts(activity).contains("176400.00元"));
        List<String> texts = Screen.texts(activity);
        assertEquals(List.of("应收保证金及其他合计", "75600.00元", "应收租金合计", "176400.00元",
                "保证金及其他", "应收金额", "75600.00元", "应付日", "2024-04-15", "出账日", "2024-04-01", "费用周期", "2024-05-01~2027-04-30",
                "租金", "应收金额", "25200.00元", "应付日", "2024-04-25", "出账日", "2024-04-15", "租期", "2024-05-01~2024-07-31",
                // the free-rent months and the first paid month inside that period
                "租期", "2024-05-01~2024-06-30", "单价", "0.00元/㎡·月", "应收金额", "0.00元",
                "租期", "2024-07-01~2024-07-31", "单价", "120.00元/㎡·月", "应收金额", "25200.00元"),
                texts.subList(2, 36));
        // The comparison runs to the end of the texts, so exactly these two periods follow the
        // first one, and together with it they sum to the rent total.
        assertEquals(List.of("应收金额", "75600.00元", "单价", "120.00元/㎡·月", "应付日", "2024-07-25", "出账日", "2024-07-15", "租期", "2024-08-01~2024-10-31",
                "应收金额", "75600.00元", "单价", "120.00元/㎡·月", "应付日", "2024-10-25", "出账日", "2024-10-15", "租期", "2024-11-01~2025-01-31"),
                texts.subList(36, texts.size()));
    }
}
