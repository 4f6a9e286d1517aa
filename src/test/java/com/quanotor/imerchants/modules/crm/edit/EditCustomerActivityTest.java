/*
 * Exercises the customer edit form and its picker screens under Robolectric against the
 * MerchantsServer store, logged in through TestSession. Helpers find a form row by its title, lay
 * a RecyclerView out so its rows have views, type into fields, choose wheel-picker options and
 * follow the activity a screen starts by rebuilding it from that intent. Tests then read the saved
 * customer back from the store as JSON. Saves reach the server asynchronously, so tests wait for
 * the screen to finish or for a toast before checking.
 */
package com.quanotor.imerchants.modules.crm.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.adapters.EditListAdapter;
import com.quanotor.imerchants.base.beans.EditListItemBean;
import com.quanotor.imerchants.modules.crm.follow.WriteFollowUpActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;
import com.quanotor.pickerviewlibrary.view.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    /**
     * Sticky events outlive the activity that posted them, so they are dropped here before the
     * next test's screens could receive them; the server is stopped for the same reason.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        MerchantsServer.stop();
    }

    /**
     * Returns the record in the customers collection whose field equals the value; a new customer
     * is looked up by name, an existing one by id.
     */
    static JsonObject customer(String field, String value) {
        return MerchantsServer.current().store().find("customers", field, value);
    }

    /** As CustomerListActivity:222 (new: params2 0) or CustomerDetailActivity:218 (edit: params1 id, params2 1) start it. */
    static EditCustomerActivity start(String id, int type) throws Exception {
        // params1 carries the id only when editing; a new customer leaves it out, and params2
        // alone sets the mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCustomerActivity.class);
        if (id != null) {
            intent.putExtra("params1", id);
        }
        intent.putExtra("params2", type);
        EditCustomerActivity activity = Robolectric.buildActivity(EditCustomerActivity.class, intent).setup().get();
        // Waits for the form rows and for the picker data loaded from the server (four provinces
        // and three channel roots in the test data), so that picks do not run ahead of those
        // loads.
        TestSession.waitUntil(() -> form(activity).getItemCount() > 0
                && activity.provincePickerList.size() == 4 && activity.channelRootList.size() == 3);
        return activity;
    }

    static EditListAdapter form(EditCustomerActivity activity) {
        // The form's adapter holds the row beans that row searches by title.
        return (EditListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_activity_edit_customer)).getAdapter();
    }

    /** The laid-out row of the form with that title. */
    static View row(EditCustomerActivity activity, String title) {
        // Searches the adapter data, not the views, so the first row whose title matches is found
        // even if it was never laid out; an unknown title fails the test with its name.
        RecyclerView list = activity.findViewById(R.id.rv_activity_edit_customer);
        List<EditListItemBean> items = form(activity).getData();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).getTitle())) {
                return laidOut(list, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static View laidOut(RecyclerView list, int position) {
        // An exact 1080 by 20000 pixel layout gives every row a view holder;
        // findViewHolderForAdapterPosition returns null for rows without one. Each call lays the
        // list out afresh, so callers ask again after a change instead of keeping an old view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String content(EditCustomerActivity activity, String title) {
        // Reads the shown text of a single-choice row, such as the joined contact names.
        return ((TextView) row(activity, title).findViewById(R.id.tv_content_item_edit_list_adapter_single_choice)).getText().toString();
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** Taps the row and takes the option at that index of the picker it opens. */
    static void pick(EditCustomerActivity activity, String title, int index) {
        // Single-choice rows react to a tap on their background view, which opens the row's
        // picker.
        row(activity, title).findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        takeOption(index);
    }

    static void takeOption(int index) {
        // Lets the tapped picker's dialog show before taking the latest one. Only the first wheel
        // is set, at a zero-based index; in the first test, index 2 of 行业 is saved as industryId
        // 3.
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_options1_pickerview)).setCurrentItem(index);
        picker.findViewById(R.id.tv_submit_pickerview).performClick();
    }

    /** The screen the activity started last, started from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent the screen started, which removes it from the shadow's queue, and
        // checks its target class. It then builds the new screen from that intent so its extras
        // arrive; if no activity was started, the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void save(Activity activity) {
        // The title bar's tv_more view serves as the save button on the form and on each
        // sub-screen used here.
        activity.findViewById(R.id.tv_more_title_bar_common).performClick();
    }

    /** Opens the contacts of the row and enters one contact per name/phone pair. */
    static void pickContacts(EditCustomerActivity activity, String... namesAndPhones) {
        row(activity, "客户联系人").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        SelectCustomerContactActivity contacts = next(activity, SelectCustomerContactActivity.class);
        RecyclerView list = contacts.findViewById(R.id.rv_activity_select_customer_contact);
        // Arguments come in name and phone pairs; an odd last name has no phone and is dropped by
        // the division.
        for (int i = 0; i < namesAndPhones.length / 2; i++) {
            // The list's last item carries the add button, so contact rows are 0 to count minus 2;
            // with count 2, entry i = 1 first taps add to get a second contact row.
            if (i >= list.getAdapter().getItemCount() - 1) {
                laidOut(list, list.getAdapter().getItemCount() - 1)
                        .findViewById(R.id.tv_item_add_button_select_customer_contact_adapter).performClick();
            }
            View contact = laidOut(list, i);
            type(contact, R.id.tv_name_item_common_select_customer_contact_adapter, namesAndPhones[2 * i]);
            type(contact, R.id.tv_cellphone_item_common_select_customer_contact_adapter, namesAndPhones[2 * i + 1]);
        }
        // Saving the contact screen hands the entries back to the form, which shows the names
        // joined, as in 周杰、吴倩.
        save(contacts);
    }

    /** Opens the demand areas of the row and enters the first: business type at that index, min and max. */
    static void pickDemandArea(EditCustomerActivity activity, int businessType, String min, String max) {
        row(activity, "需求面积").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        SelectDemandAreaActivity demand = next(activity, SelectDemandAreaActivity.class);
        // The demand area screen reuses the contact list's RecyclerView id.
        RecyclerView list = demand.findViewById(R.id.rv_activity_select_customer_contact);
        // Tapping the industry field of the first area opens the business type picker.
        laidOut(list, 0).findViewById(R.id.tv_industry_item_common_select_demand_area_adapter).performClick();
        takeOption(businessType);
        // The row is laid out again after the picker closes, so min and max go into the view bound
        // now.
        View area = laidOut(list, 0);
        type(area, R.id.tv_min_item_common_select_demand_area_adapter, min);
        type(area, R.id.tv_max_item_common_select_demand_area_adapter, max);
        save(demand);
    }

    @Test
    public void aNewCustomerIsSavedWithTheFieldsTypedAndAFollowUpOffered() throws Exception {
        EditCustomerActivity activity = start(null, EditCustomerActivity.ADD_CUSTOMER);
        assertEquals("新建客户", activity.getTitle().toString());

        // An empty form is refused with a toast about the customer name, and the screen stays
        // open.
        save(activity);
        assertEquals("客户名称不能为空", TestSession.latestToast());
        assertFalse(activity.isFinishing());

        type(row(activity, "客户名称"), R.id.et_content_item_edit_list_adapter_single_line, "上海云帆数据有限公司");
        pickContacts(activity, "孙磊", "13911112222");
        pick(activity, "行业", 2);
        pick(activity, "招商阶段", 0);
        pick(activity, "渠道", 0);
        save(activity);
        // With name, contact, industry, stage and channel filled, the next refusal is for the
        // demand area.
        assertEquals("需求面积不能为空", TestSession.latestToast());

        pickDemandArea(activity, 0, "100", "200");
        // Typed as 520.5 into the integer field, it is saved unchanged as fieldValue 520.5 below.
        type(row(activity, "注册资本(万元)"), R.id.et_content_item_edit_list_adapter_integer, "520.5");
        pick(activity, "企业性质", 1);
        // Shows the rows that are folded away; 需求区域 is among them.
        activity.findViewById(R.id.tv_show_hide_activity_edit_customer).performClick();
        // Index 3 sets only the province wheel; the city and district come from the picker as it
        // stands, giving 浙江省-杭州市-上城区.
        pick(activity, "需求区域", 3);
        assertEquals("浙江省-杭州市-上城区", content(activity, "需求区域"));
        save(activity);
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // store.
        TestSession.waitUntil(activity::isFinishing);

        JsonObject saved = customer("name", "上海云帆数据有限公司");
        assertNotNull(saved);
        // Picker indexes are not the ids saved: industry index 2 becomes 3, stage index 0 becomes
        // 1 and channel index 0 becomes 11.
        assertEquals("3", Store.text(saved, "industryId"));
        assertEquals("1", Store.text(saved, "merchantsStageId"));
        assertEquals("11", Store.text(saved, "channelNameId"));
        assertEquals("1", Store.text(saved, "belongUserId"));
        assertEquals("浙江省", Store.text(saved, "needsProvince"));
        assertEquals("上城区", Store.text(saved, "needsArea"));
        assertEquals("[{\"contactName\":\"孙磊\",\"contactContext\":\"13911112222\"}]", saved.get("customerContactList").toString());
        assertEquals("办公:100-200m²", saved.getAsJsonArray("customerNeedsList").get(0).getAsJsonObject().get("needsStr").getAsString());
        // Only the extra fields given a value are sent, each as fieldId and fieldValue; 企业性质 index
        // 1 is stored as its text 国企.
        assertEquals("[{\"fieldId\":\"202\",\"fieldValue\":\"520.5\"},{\"fieldId\":\"205\",\"fieldValue\":\"国企\"}]",
                saved.get("fieldBusinessList").toString());

        // then offered to write a follow-up of the new customer
        EditConfirmActivity confirm = next(activity, EditConfirmActivity.class);
        // The confirm screen's write-follow button opens a follow-up for the customer just saved,
        // passing its new store id as params1.
        confirm.findViewById(R.id.tv_write_follow).performClick();
        Intent followUp = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WriteFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals(Store.text(saved, "id"), followUp.getStringExtra("params1"));
    }

    @Test
    public void anEditChangesTheCustomer() throws Exception {
        EditCustomerActivity activity = start("1001", EditCustomerActivity.EDIT_CUSTOMER);
        assertEquals("编辑客户", activity.getTitle().toString());
        // Edit mode fills the form from stored customer 1001 before anything is typed.
        assertEquals("陈晨、刘倩", content(activity, "客户联系人"));
        assertEquals("互联网", content(activity, "行业"));
        assertEquals("中介渠道-链家", content(activity, "渠道"));
        assertEquals("张伟", content(activity, "渠道联系人"));
        assertEquals("民营", content(activity, "企业性质"));

        type(row(activity, "客户名称"), R.id.et_content_item_edit_list_adapter_single_line, "上海星辰云网络科技有限公司");
        // Stage index 3 is saved as merchantsStageId 4.
        pick(activity, "招商阶段", 3);
        save(activity);
        TestSession.waitUntil(activity::isFinishing);

        JsonObject saved = customer("id", "1001");
        assertEquals("上海星辰云网络科技有限公司", Store.text(saved, "name"));
        assertEquals("4", Store.text(saved, "merchantsStageId"));
        // what was not touched stays
        assertEquals("1", Store.text(saved, "industryId"));
        assertEquals("[\"101\"]", saved.get("customerChannelContactList").toString());
        assertEquals(2, saved.getAsJsonArray("customerContactList").size());
        assertEquals("301", saved.getAsJsonArray("customerRelationHouseList").get(0).getAsJsonObject().get("houseId").getAsString());
        // The extra fields come back in fieldId order, with the multi-value one stored as
        // comma-joined text.
        assertEquals("[{\"fieldId\":\"201\",\"fieldValue\":\"35\"},{\"fieldId\":\"202\",\"fieldValue\":\"500\"},"
                + "{\"fieldId\":\"205\",\"fieldValue\":\"民营\"},{\"fieldId\":\"206\",\"fieldValue\":\"停车位,会议室\"}]",
                saved.get("fieldBusinessList").toString());
    }

    @Test
    public void anotherChannelAfterARefusedSaveLetsTheChannelContactsGo() throws Exception {
        EditCustomerActivity activity = start("1001", EditCustomerActivity.EDIT_CUSTOMER);
        // Clearing the required capital makes the first save fail with its toast.
        type(row(activity, "注册资本(万元)"), R.id.et_content_item_edit_list_adapter_integer, "");
        save(activity);
        assertEquals("注册资本(万元)不能为空", TestSession.latestToast());

        // Another channel empties the channel contact row, even though a save was refused in
        // between.
        pick(activity, "渠道", 1);
        assertEquals("", content(activity, "渠道联系人"));
        type(row(activity, "注册资本(万元)"), R.id.et_content_item_edit_list_adapter_integer, "500");
        save(activity);
        TestSession.waitUntil(activity::isFinishing);
        // So the saved customer keeps no channel contacts.
        assertEquals("[]", customer("id", "1001").get("customerChannelContactList").toString());
    }

    @Test
    public void contactsDemandAreaAndIntentionHousesPickedReachTheForm() throws Exception {
        EditCustomerActivity activity = start("1002", EditCustomerActivity.EDIT_CUSTOMER);
        pickContacts(activity, "周杰", "13900000003", "吴倩", "13900000006");
        assertEquals("周杰、吴倩", content(activity, "客户联系人"));
        // Business type index 0 with 60 to 90 is shown as 办公:60-90m².
        pickDemandArea(activity, 0, "60", "90");
        assertEquals("办公:60-90m²", content(activity, "需求面积"));

        activity.findViewById(R.id.tv_show_hide_activity_edit_customer).performClick();
        // The intention house row is among those shown only after the toggle.
        row(activity, "意向房源").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        SelectProjectActivity projects = next(activity, SelectProjectActivity.class);
        RecyclerView projectList = projects.findViewById(R.id.rv_activity_select_project);
        // The project list loads from the server, so the test waits for its two entries.
        TestSession.waitUntil(() -> projectList.getAdapter().getItemCount() == 2);
        laidOut(projectList, 0).performClick();
        // Tapping a project starts the resource screen, whose tree shows three top items once
        // loaded.
        SelectResourceActivity resources = next(projects, SelectResourceActivity.class);
        RecyclerView tree = resources.findViewById(R.id.rv_main_activity_select_resource);
        RecyclerView path = resources.findViewById(R.id.rv_path_activity_select_resource);
        TestSession.waitUntil(() -> tree.getAdapter().getItemCount() == 3);
        laidOut(tree, 0).performClick();  // 1号楼
        laidOut(tree, 0).performClick();  // 1F
        laidOut(tree, 0).performClick();  // 101
        laidOut(path, 1).findViewById(R.id.tv_path_item_select_path_adapter).performClick();  // back to 1号楼
        laidOut(tree, 1).performClick();  // 2F
        laidOut(tree, 0).performClick();  // 201 shows its work stations
        laidOut(tree, 2).performClick();  // A02
        // Two houses are collected, 101 on 1F and work station A02 of 201 on 2F, so going back
        // along the path did not drop 101.
        assertEquals("2", ((TextView) resources.findViewById(R.id.tv_collection_count_activity_select_resource)).getText().toString());
        resources.findViewById(R.id.btn_commit_activity_select_resource).performClick();
        assertEquals("共2个房源", content(activity, "意向房源"));
        // Committing fills the form row and also finishes the project screen in between.
        assertTrue(projects.isFinishing());

        save(activity);
        TestSession.waitUntil(activity::isFinishing);
        JsonObject saved = customer("id", "1002");
        assertEquals(2, saved.getAsJsonArray("customerContactList").size());
        assertEquals("办公:60-90m²", saved.getAsJsonArray("customerNeedsList").get(0).getAsJsonObject().get("needsStr").getAsString());
        // Only the work station entry has workstation fields; a plain house entry ends at
        // houseName.
        assertEquals("[{\"projectId\":\"1\",\"projectName\":\"云招商科技园\",\"buildingId\":\"101\",\"buildingName\":\"1号楼\","
                + "\"floorId\":\"201\",\"floorName\":\"1F\",\"houseId\":\"301\",\"houseName\":\"101\"},"
                + "{\"projectId\":\"1\",\"projectName\":\"云招商科技园\",\"buildingId\":\"101\",\"buildingName\":\"1号楼\","
                + "\"floorId\":\"202\",\"floorName\":\"2F\",\"houseId\":\"303\",\"houseName\":\"201\","
                + "\"workstationId\":\"402\",\"workstationName\":\"A02\"}]",
                saved.get("customerRelationHouseList").toString());
    }

    @Test
    public void rowsScrolledOffTheScreenAreCheckedAndSaved() throws Exception {
        EditCustomerActivity activity = start("1001", EditCustomerActivity.EDIT_CUSTOMER);
        row(activity, "需求面积").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        SelectDemandAreaActivity demand = next(activity, SelectDemandAreaActivity.class);
        RecyclerView areas = demand.findViewById(R.id.rv_activity_select_customer_contact);
        // Clears the max of the first area, then lays the list out so that area has no view.
        type(laidOut(areas, 0), R.id.tv_max_item_common_select_demand_area_adapter, "");
        onlyRowShown(areas, 1);
        // The save still reads the off-screen area: its min stays, and with no max the text
        // becomes 办公:150m²以上.
        save(demand);
        assertTrue(demand.isFinishing());
        assertEquals("办公:150m²以上", content(activity, "需求面积"));

        row(activity, "客户联系人").findViewById(R.id.bg_item_edit_list_adapter_single_choice).performClick();
        SelectCustomerContactActivity contacts = next(activity, SelectCustomerContactActivity.class);
        RecyclerView people = contacts.findViewById(R.id.rv_activity_select_customer_contact);
        // Empties the second contact's name and hides that row, so the refusal must come from a
        // row without a view.
        type(laidOut(people, 1), R.id.tv_name_item_common_select_customer_contact_adapter, "");
        onlyRowShown(people, 0);
        save(contacts);
        assertEquals("请输入联系人名称", TestSession.latestToast());
        assertFalse(contacts.isFinishing());
    }

    /** Lays the list out so short that only that row has a view: the others are scrolled off. */
    static void onlyRowShown(RecyclerView list, int position) {
        // Scrolls first so the 1 pixel tall layout binds the requested row rather than the top
        // one.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1);
    }

    /** As CustomerDetailActivity:523 starts it (contact sheet, "add"). */
    static AddCustomerContactActivity addContacts(String customerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomerContactActivity.class);
        intent.putExtra("params1", customerId);
        return Robolectric.buildActivity(AddCustomerContactActivity.class, intent).setup().get();
    }

    @Test
    public void contactsAreAddedToACustomer() throws Exception {
        AddCustomerContactActivity activity = addContacts("1001");
        View contact = laidOut(activity.findViewById(R.id.rv_activity_select_customer_contact), 0);
        type(contact, R.id.tv_name_item_common_select_customer_contact_adapter, "吴倩");
        type(contact, R.id.tv_cellphone_item_common_select_customer_contact_adapter, "13900000006");
        save(activity);
        TestSession.waitUntil(activity::isFinishing);
        // Customer 1001 already has two contacts, so the new one is appended at index 2.
        assertEquals("{\"contactName\":\"吴倩\",\"contactContext\":\"13900000006\"}",
                customer("id", "1001").getAsJsonArray("customerContactList").get(2).toString());
    }

    @Test
    public void addingContactsChecksRowsOffTheScreenAndShowsARefusal() throws Exception {
        AddCustomerContactActivity activity = addContacts("1001");
        // The untouched first row is off screen and still stops the save with the name toast.
        onlyRowShown(activity.findViewById(R.id.rv_activity_select_customer_contact), 1);
        save(activity);
        assertEquals("请输入联系人名称", TestSession.latestToast());
        assertFalse(activity.isFinishing());

        // a customer that is gone: the server refuses
        AddCustomerContactActivity gone = addContacts("1999");
        // 1999 is not in the store, so the server refuses and its message 客户不存在 is shown as a
        // toast.
        View contact = laidOut(gone.findViewById(R.id.rv_activity_select_customer_contact), 0);
        type(contact, R.id.tv_name_item_common_select_customer_contact_adapter, "吴倩");
        type(contact, R.id.tv_cellphone_item_common_select_customer_contact_adapter, "13900000006");
        save(gone);
        TestSession.waitUntil(() -> "客户不存在".equals(TestSession.latestToast()));
        assertFalse(gone.isFinishing());
        // The screen stays open and 1001 keeps its two contacts, so the refused save added
        // nothing.
        assertEquals(2, customer("id", "1001").getAsJsonArray("customerContactList").size());
    }
}
