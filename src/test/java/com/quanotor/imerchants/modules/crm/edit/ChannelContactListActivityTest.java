/*
 * Drives the channel-contact list reached from the 渠道联系人 row of customer 1001 through adding,
 * editing, deleting and picking contacts, and checks both the list on screen and the records in
 * the MerchantsServer store. It borrows its screen helpers from EditCustomerActivityTest. start
 * opens the customer form, next builds whichever activity the previous one started, laidOut forces
 * layout so a row's view exists, and save taps the title-bar action. Each test logs in as admin
 * first, and afterwards the sticky EventBus events are cleared and the server is stopped.
 */
package com.quanotor.imerchants.modules.crm.edit;

import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.content;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.customer;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.laidOut;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.next;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.row;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.save;
import static com.quanotor.imerchants.modules.crm.edit.EditCustomerActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelContactListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        // Sticky events stay in the default EventBus after a test, so without this they would be
        // delivered to subscribers registered by the next test.
        EventBus.getDefault().removeAllStickyEvents();
        MerchantsServer.stop();
    }

    private static String name(RecyclerView list, int position) {
        // Forces layout first, because the row at that position has no view holder until the list
        // has been measured and laid out.
        return ((TextView) laidOut(list, position).findViewById(R.id.tv_contact_name)).getText().toString();
    }

    private static JsonObject contact(String name) {
        // The test relies on this returning null for a name with no record, as in the check after
        // the delete.
        return MerchantsServer.current().store().find("channelContacts", "name", name);
    }

    /** Fills the form of EditFieldContactActivity: name, phone, company (rows 0-2). */
    private static void fill(EditFieldContactActivity form, String name, String phone, String company) {
        RecyclerView rows = form.findViewById(R.id.rv_activity_add_filed_contact);
        // The phone row is an integer field and takes a different EditText id from the two
        // single-line rows.
        type(laidOut(rows, 0), R.id.et_content_item_edit_list_adapter_single_line, name);
        type(laidOut(rows, 1), R.id.et_content_item_edit_list_adapter_integer, phone);
        type(laidOut(rows, 2), R.id.et_content_item_edit_list_adapter_single_line, company);
    }

    @Test
    public void channelContactsAreAddedEditedDeletedAndPicked() throws Exception {
        // from the "渠道联系人" row of customer 1001 (channel 中介渠道-链家, 张伟 picked)
        EditCustomerActivity customer = EditCustomerActivityTest.start("1001", EditCustomerActivity.EDIT_CUSTOMER);
        row(customer, "渠道联系人").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        ChannelContactListActivity activity = next(customer, ChannelContactListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcy_field_list);
        // Polls until the list holds both contacts, because the list fills in after the activity
        // starts.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张伟", name(list, 0));
        assertEquals("王芳", name(list, 1));

        // add
        save(activity);
        EditFieldContactActivity add = next(activity, EditFieldContactActivity.class);
        assertEquals("添加渠道联系人", add.getTitle().toString());
        // Saving the empty form is refused with a toast, and the form stays open.
        save(add);
        assertEquals("请输入联系人名称", TestSession.latestToast());
        fill(add, "孙丽", "13700000009", "中原地产");
        save(add);
        // Polls until the form closes, and only then reads the store for the new record.
        TestSession.waitUntil(add::isFinishing);
        assertEquals("11", Store.text(contact("孙丽"), "channelNameId"));
        assertEquals("中原地产", Store.text(contact("孙丽"), "company"));
        // The new contact is listed first, which moves 张伟 to position 1 and 王芳 to position 2. That
        // is why the edit and the delete below both target position 2.
        assertEquals("孙丽", name(list, 0));

        // edit 王芳
        laidOut(list, 2).findViewById(R.id.iv_edit).performClick();
        EditFieldContactActivity edit = next(activity, EditFieldContactActivity.class);
        assertEquals("编辑渠道联系人", edit.getTitle().toString());
        fill(edit, "王芳", "13700000088", "链家陆家嘴店");
        save(edit);
        TestSession.waitUntil(edit::isFinishing);
        assertEquals("13700000088", Store.text(contact("王芳"), "phone"));

        // delete 王芳, after confirming
        laidOut(list, 2).findViewById(R.id.iv_delete).performClick();
        // Lets the main looper run so the confirm dialog is showing before the test looks it up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_title).performClick();
        // Two rows are left after the delete, 孙丽 at 0 and 张伟 at 1.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNull(contact("王芳"));

        // pick: the added one comes picked, 张伟 is let go
        laidOut(list, 1).findViewById(R.id.rl_select).performClick();
        activity.findViewById(R.id.rl_confirm).performClick();
        assertEquals("孙丽", content(customer, "渠道联系人"));
        save(customer);
        TestSession.waitUntil(customer::isFinishing);
        // The customer stores its channel contacts as a JSON array of contact ids, and here it
        // holds just 孙丽's.
        assertEquals("[\"" + Store.text(contact("孙丽"), "id") + "\"]",
                customer("id", "1001").get("customerChannelContactList").toString());
    }
}
