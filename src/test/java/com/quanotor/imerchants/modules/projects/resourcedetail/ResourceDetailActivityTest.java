/*
 * Exercises the resource detail screen for both a house and a station. start() opens it with an id
 * and a type, then waits until the title and the contract and customer rows are in. The tests read
 * the info, contract and customer lists, follow clicks into other screens, edit and save a house,
 * and delete one. The helpers find each tab's list by fragment class, lay views out on a tall
 * surface before reading their texts, and find form rows by title, so rows that a phone-sized
 * screen would leave unbound are still seen. Saves and deletes are checked both on screen and in
 * the server's store.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.junit.After;
import org.junit.Before;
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
public class ResourceDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins logged in as admin, before any screen is built.
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        // Runs after each test, even one that fails, so the server is stopped every time.
        MerchantsServer.stop();
    }

    /** As ProjectFloorAdapter (and CustomerIntentionListFragment) start it: detail_id, detail_type 0 house / 1 station. */
    private static ResourceDetailActivity start(String id, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class);
        intent.putExtra("detail_id", id);
        intent.putExtra("detail_type", type);
        ResourceDetailActivity activity = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
        // The title is filled from the answer, so a non-empty title is one sign the detail has
        // loaded.
        TextView title = activity.findViewById(R.id.tv_title_activity_resource_detail);
        // the lists' empty views count as items: wait for the rows the answers bring
        TestSession.waitUntil(() -> title.getText().length() > 0
                && !Screen.rowTexts(list(activity, AgreementFragment.class), R.id.tv_title_item_agreement_adapter).isEmpty()
                && !Screen.rowTexts(list(activity, CustomerFragment.class), R.id.tv_title_item_customer_adapter).isEmpty());
        return activity;
    }

    @Test
    public void aHouseShowsItsInfoContractsAndCustomers() throws Exception {
        ResourceDetailActivity activity = start("301", 0);
        // Type 0 gives the house title, while the station test expects the station title for type
        // 1.
        assertEquals("房源详情", activity.getTitle().toString());
        assertEquals("1号楼-1F-101", ((TextView) activity.findViewById(R.id.tv_title_activity_resource_detail)).getText().toString());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("房源信息", "合同（1）", "客户（1）")));
        // Info rows are label and value pairs; the last label has no value after it because
        // collect skips empty texts.
        assertEquals(List.of("面积：", "120.5㎡", "工位：", "0个", "招商状态：", "可招商", "业态：", "办公", "装修程度：", "简装",
                "房源标签：", "南北通透、近地铁", "配套设施：", "空调、停车位", "朝向：", "南", "层高(米)：", "3.5", "可交付日期："),
                texts(list(activity, ResourceInfoFragment.class)));
        // The contract card shows tenant, start and end dates, unit rent, leased area with two
        // decimals, status and remaining days, which are 0 for an ended lease.
        assertEquals(List.of("上海青橙文化传媒有限公司", "开始日期", "2022-01-01", "结束日期", "2023-12-31", "租金单价",
                "95.00元/㎡·月", "租赁面积", "120.50", "合同状态", "已到期", "剩余租期", "0天"),
                texts(list(activity, AgreementFragment.class)));
        assertEquals(List.of("上海星辰网络科技有限公司", "来访时间"), texts(list(activity, CustomerFragment.class)).subList(0, 2));
        assertTrue(texts(list(activity, CustomerFragment.class)).containsAll(List.of("中介渠道-链家", "互联网",
                "办公:150-250m²", "意向洽谈", "李晓明")));

        // a contract opens its detail
        RecyclerView contracts = list(activity, AgreementFragment.class);
        // A contract row's click starts the agreement detail, and the recorded intent carries the
        // contract id.
        contracts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2101", intent.getStringExtra("params1"));
    }

    @Test
    public void aStationShowsItsInfoContractsAndCustomers() throws Exception {
        ResourceDetailActivity activity = start("401", 1);
        assertEquals("工位详情", activity.getTitle().toString());
        assertEquals("1号楼-2F-201-A01", ((TextView) activity.findViewById(R.id.tv_title_activity_resource_detail)).getText().toString());
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(List.of("工位信息", "合同（1）", "客户（1）")));
        assertEquals(List.of("招商状态：", "可招商", "预租单价：", "1200元/工位·月", "工位标签：", "近地铁", "配套设施：", "空调、网络",
                "工位类型：", "独立工位"), texts(list(activity, ResourceInfoFragment.class)));
        assertTrue(texts(list(activity, AgreementFragment.class)).containsAll(List.of("苏州智联软件有限公司", "1100.00元/工位·月")));

        // a customer opens the customer's detail
        RecyclerView customers = list(activity, CustomerFragment.class);
        // The first customer row is clicked below, and its id 1003 travels as params1.
        assertEquals("北京启明教育咨询有限公司", texts(customers).get(0));
        customers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", intent.getStringExtra("params1"));
    }

    @Test
    public void anEditedHouseIsSavedAndABadAreaRefused() throws Exception {
        ResourceDetailActivity detail = start("301", 0);
        // The edit entry sits in the popup menu and starts EditResourceActivity, which is built
        // from the recorded intent.
        View menu = openMenu(detail);
        menu.findViewById(R.id.tv_edit_view_more_resource_detail).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditResourceActivity.class.getName(), intent.getComponent().getClassName());
        EditResourceActivity activity = Robolectric.buildActivity(EditResourceActivity.class, intent).setup().get();
        RecyclerView form = activity.findViewById(R.id.rv_activity_edit_resource);
        TestSession.waitUntil(() -> form.getAdapter().getItemCount() > 0);
        List<String> texts = texts(form);
        assertTrue(texts.containsAll(List.of("楼层", "1F", "房号", "101", "面积", "120.5", "㎡", "招商状态", "可招商", "业态", "办公",
                "装修程度", "简装", "房源标签", "南北通透", "配套设施", "朝向", "南", "层高(米)", "3.5")));

        // The area field refuses 88.555: the toast states the limit of 5 integer and 2 decimal
        // digits, and the field keeps its old value of 120.5. 88.5 fits, so it is kept.
        EditText area = row(form, "面积").findViewById(R.id.et_content_item_edit_list_adapter_text_single_choice);
        area.setText("88.555");
        assertEquals("最多只能输入5位整数和2位小数", TestSession.latestToast());
        assertEquals("120.5", area.getText().toString());
        area.setText("88.5");
        EditText room = row(form, "房号").findViewById(R.id.et_content_item_edit_list_adapter_single_line);
        // The room field refuses the hyphen and stays at 101, while 101A is accepted.
        room.setText("101-A");
        assertEquals("101", room.getText().toString());
        room.setText("101A");
        EditText height = row(form, "层高(米)").findViewById(R.id.et_content_item_edit_list_adapter_integer);
        height.setText("4.2");

        // The title bar's right-hand action saves the form; the activity finishing shows that the
        // save has answered.
        activity.findViewById(R.id.tv_more_title_bar_common).performClick();
        TestSession.waitUntil(activity::isFinishing);
        assertEquals("保存成功", TestSession.latestToast());
        Store store = MerchantsServer.current().store();
        // The store is read back by id and holds the area and the room name as they were entered.
        assertEquals("88.5", Store.text(store.byId("houses", "301"), "houseArea"));
        assertEquals("101A", Store.text(store.byId("houses", "301"), "name"));

        // the detail shows the saved house again
        TestSession.waitUntil(() -> texts(list(detail, ResourceInfoFragment.class)).contains("88.5㎡"));
        assertEquals("1号楼-1F-101A", ((TextView) detail.findViewById(R.id.tv_title_activity_resource_detail)).getText().toString());
        assertTrue(texts(list(detail, ResourceInfoFragment.class)).containsAll(List.of("南", "4.2")));
    }

    @Test
    public void aDeletedHouseIsGone() throws Exception {
        ResourceDetailActivity activity = start("301", 0);
        // The delete entry asks for confirmation in a dialog, which appears once the looper is
        // idled.
        openMenu(activity).findViewById(R.id.tv_delete_view_more_resource_detail).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该房源吗？房源所有数据将被一并删除，请谨慎操作！",
                ((TextView) confirm.findViewById(R.id.tv_content_dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_dialog_title).performClick();
        // After confirming, the activity finishes and the house is gone from the store, so byId
        // gives null.
        TestSession.waitUntil(activity::isFinishing);
        assertEquals("删除成功", TestSession.latestToast());
        assertNull(MerchantsServer.current().store().byId("houses", "301"));
    }

    // ---- helpers

    private static View openMenu(Activity activity) {
        // The more icon shows a popup window rather than a dialog, so its content is taken from
        // the application shadow's latest popup.
        activity.findViewById(R.id.iv_more_title_bar_common).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static RecyclerView list(ResourceDetailActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given class; each tab fragment's root view is expected
        // to be the RecyclerView itself, since it is cast.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The form row whose title is the text. */
    private static View row(RecyclerView form, String title) {
        // Lays the form out first so every row is bound and getChildCount covers all of them.
        texts(form);
        for (int i = 0; i < form.getChildCount(); i++) {
            // Returns the first child whose texts include the title.
            if (texts(form.getChildAt(i)).contains(title)) {
                return form.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Lays the view out on a tall screen (so lists bind every row) and gives the texts shown, in order. */
    private static List<String> texts(View root) {
        // 1080 by 20000 pixels, both exact, so a list binds all its rows rather than only those
        // that fit a phone-sized height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not visible are skipped along with their whole subtree, so texts of
        // hidden sections never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing; a view's own text comes before its children's, so texts are
        // gathered depth first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
