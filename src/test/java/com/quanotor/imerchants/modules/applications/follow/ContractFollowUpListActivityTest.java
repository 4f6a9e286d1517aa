/*
 * Walks a contract remark through its life as the admin. The list for contract 2001 first shows
 * two remarks; a third is written in the writing screen, then edited through the row's popup and
 * deleted after a confirm dialog. Each screen the list starts is read from the shadow, checked to
 * carry the contract id and then built. Each change is awaited on the list itself, which keeps its
 * newest remark in the first row.
 */
package com.quanotor.imerchants.modules.applications.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContractFollowUpListActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void remarkWrittenThenEditedThenDeleted() throws Exception {
        TestSession.login("admin");
        // AgreementDetailActivity's menu (AgreementDetailFollowUpClickListener): params1 = contract id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractFollowUpListActivity.class);
        intent.putExtra("params1", "2001");
        ContractFollowUpListActivity list = Robolectric.buildActivity(ContractFollowUpListActivity.class, intent).setup().get();
        TestSession.waitUntil(() -> contents(list).size() == 2);
        assertEquals(List.of("首期租金及押金已到账。", "客户要求装修免租期延长至3个月，待领导审批。"), contents(list));

        // write
        list.findViewById(R.id.iv_more_title_bar_common).performClick();
        WriteFollowUpActivity write = startNext(list);
        ((EditText) write.findViewById(R.id.followup_info)).setText("客户确认下周一办理入驻。");
        write.findViewById(R.id.tv_more_title_bar_common).performClick();
        // The list grows to three without being restarted, and the writing screen finishes itself
        // after saving.
        TestSession.waitUntil(() -> contents(list).size() == 3);
        assertTrue(write.isFinishing());
        assertEquals("客户确认下周一办理入驻。", contents(list).get(0));
        // The form only takes the remark text, so the author shown comes from the logged-in
        // session.
        assertEquals("王招商", ((TextView) row(list, 0).findViewById(R.id.tv_name_item_customer_follow_up_list_adapter)).getText().toString());

        // edit
        row(list, 0).findViewById(R.id.iv_more_operation_item_customer_follow_up_list_adapter).performClick();
        // The popup is reached through the list activity's own mMoreOperationPopupWindow field,
        // and its edit item starts the writing screen for row 0's remark.
        list.mMoreOperationPopupWindow.getContentView().findViewById(R.id.tv_edit_view_more_resource_detail).performClick();
        WriteFollowUpActivity edit = startNext(list);
        EditText content = edit.findViewById(R.id.followup_info);
        // The edit screen opens prefilled with the saved text, which shows the remark was handed
        // over.
        assertEquals("客户确认下周一办理入驻。", content.getText().toString());
        content.setText("客户改约下周三办理入驻。");
        edit.findViewById(R.id.tv_more_title_bar_common).performClick();
        TestSession.waitUntil(() -> contents(list).contains("客户改约下周三办理入驻。"));
        // Editing replaces the remark in place, so the count stays at three.
        assertEquals(3, contents(list).size());

        // delete
        row(list, 0).findViewById(R.id.iv_more_operation_item_customer_follow_up_list_adapter).performClick();
        list.mMoreOperationPopupWindow.getContentView().findViewById(R.id.tv_delete_view_more_resource_detail).performClick();
        // Runs the posted work so the confirm dialog exists before ShadowDialog is asked for it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_no_title).performClick();
        TestSession.waitUntil(() -> contents(list).size() == 2);
        assertEquals(List.of("首期租金及押金已到账。", "客户要求装修免租期延长至3个月，待领导审批。"), contents(list));
    }

    /** Starts the WriteFollowUpActivity the list asked for, with its extras. */
    private static WriteFollowUpActivity startNext(ContractFollowUpListActivity list) {
        // Consumes the next started intent, so each call sees the activity started by the latest
        // click.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WriteFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("params1"));
        return Robolectric.buildActivity(WriteFollowUpActivity.class, next).setup().get();
    }

    private static View row(ContractFollowUpListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_fragment_customer_detail_list);
        // Needs the list already laid out, which contents does on every wait.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The remark texts of the rows on screen. */
    private static List<String> contents(ContractFollowUpListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_fragment_customer_detail_list);
        // A 1080 by 1920 layout is enough to bind the at most three rows this test shows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_content_item_customer_follow_up_list_adapter);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
