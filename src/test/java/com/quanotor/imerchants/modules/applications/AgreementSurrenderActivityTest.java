/*
 * Opens the surrender screen for contract 2002 as the admin and waits until the fee total has
 * loaded. It then checks the order of the section tabs and sections, the fee lines with their
 * total, and the tenant's name, read from the text that follows its label.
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
public class AgreementSurrenderActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void showsTheFiveSectionsAndTheFeeTotal() throws Exception {
        TestSession.login("admin");
        // AgreementDetailSurrenderClickListener: params1 = the contract id as a string
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementSurrenderActivity.class);
        intent.putExtra("params1", "2002");
        AgreementSurrenderActivity activity = Robolectric.buildActivity(AgreementSurrenderActivity.class, intent).setup().get();
        TestSession.waitUntil(() -> Screen.texts(activity).contains("合计应退还"));
        List<String> texts = Screen.texts(activity);
        // the five sections' tabs, then the sections
        assertEquals(List.of("租客信息", "房源信息", "费用明细", "退租原因", "备注", "租客信息"), texts.subList(2, 8));
        // The fee lines add up: the 24000.00 deposit minus 6000.00 unpaid rent minus the 12000.00
        // penalty leaves the 6000.00 total. Reading from the last occurrence of the fee section
        // label skips the tab that carries the same label.
        assertEquals(List.of("费用明细", "应退保证金", "24000.00元", "未缴租金", "-6000.00元", "提前退租违约金", "-12000.00元",
                "合计应退还", "6000.00元", "退租原因", "退租类型", "提前退租", "退租原因", "公司业务调整，迁往新办公地址。",
                "备注", "违约金从保证金中扣除，余款于退租后15个工作日内退还。"),
                texts.subList(texts.lastIndexOf("费用明细"), texts.size()));
        assertEquals("宁波海岳贸易有限公司", texts.get(texts.indexOf("租客名称") + 1));
    }
}
