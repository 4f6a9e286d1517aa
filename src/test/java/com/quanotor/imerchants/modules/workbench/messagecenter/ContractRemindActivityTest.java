/*
 * Opens the contract-reminder screen as a push would, as the "admin" user, and checks what its
 * first two rows show. It also checks that opening the screen leaves the notification's read flag
 * unchanged. A recursive helper gathers every visible text of a row in layout order, so that one
 * assertion covers the whole row.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContractRemindActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /**
     * Walks depth-first, a parent before its children and the children by index, so the list
     * follows the layout's order. Only the TextView's own visibility is checked: a visible
     * TextView inside a hidden parent is still collected, while an INVISIBLE or GONE one is
     * skipped.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsTheContractsOfTheReminderFromAPush() throws Exception {
        TestSession.login("admin");
        // as PushManager:247-255 starts it: params1 = the reminder, params2 = the notification, both Long
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractRemindActivity.class);
        // Long literals select putExtra(String, long); had these been ints, getLongExtra on the
        // receiving side would fall back to its default.
        intent.putExtra("params1", 1L);
        intent.putExtra("params2", 2L);
        ContractRemindActivity activity = Robolectric.buildActivity(ContractRemindActivity.class, intent).setup().get();
        // Waits on the loaded data rather than on the views, because the rows are bound only by
        // the layout below.
        TestSession.waitUntil(() -> activity.getReminds().size() == 2);
        RecyclerView list = activity.findViewById(R.id.rcy_contract_remind);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        texts(list.findViewHolderForAdapterPosition(0).itemView, texts);
        assertEquals(List.of("杭州云帆科技有限公司", "2024-05-01至2027-04-30共36个月", "租赁面积：", "210.00㎡", "合同金额：",
                "856800.00元", "所属项目：", "云招商演示园区", "3号楼-12F-1201"), texts);
        TextView period = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_contract_time);
        assertEquals("2023-07-01至2025-06-30共24个月", period.getText().toString());
        // a push puts no read flag: the notification stays unread
        assertTrue(MerchantsServer.current().store().byId("appNotifications", "2").get("readFlag").getAsInt() == 0);
    }
}
