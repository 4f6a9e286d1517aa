/*
 * Exercises the customer and tenant detail screen against MerchantsServer, whose store both feeds
 * the screens and is read back to check what a tap wrote. Each test logs a user in with
 * TestSession and opens the screen through start or startShown. It then waits for the asynchronous
 * answer to reach the views, taps, and follows the started intents, dialogs and popups into the
 * next screens. Text checks go through texts, which lays a view tree out on a tall screen and
 * walks it depth first, so expected lists follow layout order. tearDown resets the static stage
 * list and the server so no test sees another's state.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.base.beans.ResUserList;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.follow.FollowUpActivity;
import com.quanotor.imerchants.modules.crm.follow.WriteFollowUpActivity;
import com.quanotor.imerchants.modules.projects.resourcedetail.ResourceDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;
import com.quanotor.pickerviewlibrary.view.WheelView;

import org.greenrobot.eventbus.EventBus;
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
public class CustomerDetailActivityTest {

    @After
    public void tearDown() {
        // The stage list is static and only one test fills it; without clearing it, later tests
        // would start with those stages present and a second fill would double them.
        GlobalConstant.mMerchantsStageBean.clear();
        MerchantsServer.stop();
    }

    /**
     * As CustomerListActivity:161 starts it (params1 = id; RentListActivity adds params2 = 2 for a tenant). The server
     * answers only once the screen is laid out, as on a device, where the first frame (which makes the tab fragments
     * the answer fills) comes before the network's answer.
     */
    private static CustomerDetailActivity start(String id, Integer type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class);
        intent.putExtra("params1", id);
        if (type != null) {
            intent.putExtra("params2", type);
        }
        // setup() runs while this thread holds the store's monitor, which is released only after
        // the activity has been created, resumed and made visible.
        synchronized (MerchantsServer.current().store()) {
            return Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        }
    }

    private static CustomerDetailActivity startShown(String id) throws Exception {
        CustomerDetailActivity activity = start(id, null);
        // startShown needs a customer that has follow-ups, since the second condition requires at
        // least one row text.
        TextView follower = activity.findViewById(R.id.tv_follow_up_stuff_content_activity_customer_detail);
        // the follow-ups' empty view counts as an item: wait for the rows the answer brings
        TestSession.waitUntil(() -> follower.getText().length() > 0
                && !Screen.rowTexts(followUps(activity), R.id.tv_content_item_customer_follow_up_list_adapter).isEmpty());
        return activity;
    }

    @Test
    public void showsTheCustomerItsFollowUpsAndItsTabs() throws Exception {
        TestSession.login("admin");
        CustomerDetailActivity activity = startShown("1001");
        assertEquals("客户详情", activity.getTitle().toString());
        assertEquals("上海星辰网络科技有限公司", text(activity, R.id.tv_title_activity_customer_detail));
        assertEquals("李晓明", text(activity, R.id.tv_follow_up_stuff_content_activity_customer_detail));
        assertEquals("2024-05-20 15:45", text(activity, R.id.tv_follow_up_time_content_activity_customer_detail));
        assertEquals("意向洽谈", text(activity, R.id.tv_investigation_progress_activity_customer_detail));
        // the follow-ups, the latest first
        assertEquals(List.of("王招商-招商部", "2024-05-20 15:45", "带客户实地看了3号楼12层，对价格有顾虑，需要再报一版优惠方案。",
                "李晓明-招商部", "2024-05-18 10:20", "电话沟通，客户计划下月来园区看房，关注200平左右的办公室。"),
                texts(followUps(activity)));
        // containsAll checks only that each expected text is visible somewhere in the window, in
        // any order, so fields moving within the layout do not break it.
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("跟进动态", "基本信息", "需求信息", "意向房源", "当前租赁",
                "互联网", "中介渠道", "链家", "张伟", "13700000001", "重点客户", "需跟进", "员工人数：", "35", "企业性质：", "民营",
                "关注配套：", "停车位、会议室", "上海市浦东新区", "100-150元/m²·月", "办公:150-250m²",
                "云招商科技园", "1号楼-1F-101", "120.5m²", "上海市徐汇区漕溪北路18号", "120m²", "15000元/月")));

        // a user who neither follows the customer nor sees every customer is refused
        TestSession.login("sales");
        // start is used instead of startShown because a refused customer never gets a follower
        // name or follow-up rows to wait on.
        CustomerDetailActivity refused = start("1003", null);
        View noPermission = refused.findViewById(R.id.layout_no_permission);
        TestSession.waitUntil(() -> noPermission.getVisibility() == View.VISIBLE);
        assertEquals("您没有查看该客户的权限", text(refused, R.id.tv_message));
        assertEquals(View.GONE, refused.findViewById(R.id.cl_operation_bar_activity_customer_detail).getVisibility());
    }

    @Test
    public void showsATenantWithItsInvoiceAndRegistryInfo() throws Exception {
        TestSession.login("admin");
        // Passing RENT_CUSTOMER as "params2" turns the screen into the tenant view: another title,
        // a date-only time field and a hidden operation bar.
        CustomerDetailActivity activity = start("5001", CustomerDetailActivity.RENT_CUSTOMER);
        TextView title = activity.findViewById(R.id.tv_title_activity_customer_detail);
        // The wait is on the title text rather than through startShown, so no follow-up rows are
        // required.
        TestSession.waitUntil(() -> title.getText().length() > 0);
        assertEquals("租客详情", activity.getTitle().toString());
        assertEquals("杭州云帆科技有限公司", title.getText().toString());
        assertEquals("2024-05-01", text(activity, R.id.tv_follow_up_time_content_activity_customer_detail));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_operation_bar_activity_customer_detail).getVisibility());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("开票信息", "工商信息", "陈立", "13900001001", "招商银行杭州高新支行",
                "91330108MA2H0001X1", "杭州市滨江区网商路599号", "法定代表人", "1000万人民币", "存续")));
    }

    @Test
    public void changesTheStageAndTheFollower() throws Exception {
        TestSession.login("admin");
        // HomeActivity fills the stages from the dictionary
        GlobalConstant.mMerchantsStageBean.addAll(GsonUtils.fromJson(
                MerchantsServer.current().store().object("dictionary").get("merchantsStage").toString(),
                GsonUtils.getListType(ResGetDictionaryList.MerchantsStageBean.class)));
        CustomerDetailActivity activity = startShown("1001");
        activity.findViewById(R.id.change_business_info).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the picker opens on the customer's stage
        assertEquals(1, ((WheelView) picker.findViewById(R.id.wv_options1_pickerview)).getCurrentItem());
        ((WheelView) picker.findViewById(R.id.wv_options1_pickerview)).setCurrentItem(2);
        picker.findViewById(R.id.tv_submit_pickerview).performClick();
        TestSession.waitUntil(() -> "实地带看".equals(text(activity, R.id.tv_investigation_progress_activity_customer_detail)));
        Store store = MerchantsServer.current().store();
        assertEquals("3", Store.text(store.byId("customers", "1001"), "merchantsStageId"));

        // the follower: the staff picker is asked for, and its choice is sent
        activity.findViewById(R.id.change_follower).performClick();
        // The follower change has two steps: the tap only starts the staff picker with the tags
        // checked here, and the choice arrives later as a ChooseFollowUperEvent posted on the
        // default EventBus in place of the picker's reply.
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowUpActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("CustomerDetailActivity", picked.getStringExtra("params1"));
        assertEquals("2", picked.getStringExtra("params2"));
        ResUserList.ListBean user = GsonUtils.fromJson("{\"id\":\"3\",\"userName\":\"张伟\",\"officeId\":\"1\",\"officeName\":\"招商部\"}",
                ResUserList.ListBean.class);
        // The event carries the same "CustomerDetailActivity" tag the picker was started with, and
        // afterwards the store's belongUserId holds the chosen id "3".
        EventBus.getDefault().post(new ChooseFollowUperEvent(user, "CustomerDetailActivity"));
        TestSession.waitUntil(() -> "张伟".equals(text(activity, R.id.tv_follow_up_stuff_content_activity_customer_detail)));
        assertEquals("3", Store.text(store.byId("customers", "1001"), "belongUserId"));

        // both are in the operation log, the latest first
        activity.findViewById(R.id.operation_records).performClick();
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperationRecordActivity.class.getName(), log.getComponent().getClassName());
        // The record screen is built from the captured intent, because Robolectric records started
        // activities without launching them.
        OperationRecordActivity records = Robolectric.buildActivity(OperationRecordActivity.class, log).setup().get();
        RecyclerView list = records.findViewById(R.id.projects);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        List<String> texts = texts(list);
        // Each row lays out as three texts, so rows begin at indexes 0, 3 and 6; the third text of
        // the two new rows is not compared.
        assertEquals(List.of("将跟进人由「李晓明」更改为「张伟」", "王招商-招商部"), texts.subList(0, 2));
        assertEquals(List.of("将招商阶段由「意向洽谈」更改为「实地带看」", "王招商-招商部"), texts.subList(3, 5));
        assertEquals(List.of("上传了附件", "王招商-招商部", "2024-05-20 16:05"), texts.subList(6, 9));
    }

    @Test
    public void aFollowUpIsEditedInItsScreenAndADeletedOneIsGone() throws Exception {
        TestSession.login("admin");
        CustomerDetailActivity activity = startShown("1001");
        RecyclerView list = followUps(activity);
        texts(list);
        // The texts call just above lays the list out and binds its rows, so
        // findViewHolderForAdapterPosition finds row 0 instead of returning null.
        View more = list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_more_operation_item_customer_follow_up_list_adapter);
        more.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_edit_view_more_resource_detail).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteFollowUpActivity.class.getName(), edit.getComponent().getClassName());
        // "params3" is the follow-up's id "2", the same id whose store row is gone after the
        // delete below.
        assertEquals(List.of("1001", "带客户实地看了3号楼12层，对价格有顾虑，需要再报一版优惠方案。", "2"), List.of(edit.getStringExtra("params1"),
                edit.getStringExtra("params2"), edit.getStringExtra("params3")));
        assertEquals(CustomerDetailActivity.CUSTOMER, edit.getIntExtra("params4", 0));

        // The popup content view taken after the first tap is used again after the second; the
        // confirm is a plain Dialog, shown only once the main looper has run.
        more.performClick();
        popup.findViewById(R.id.tv_delete_view_more_resource_detail).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该跟进？", ((TextView) confirm.findViewById(R.id.tv_content_dialog_no_title)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_dialog_no_title).performClick();
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", TestSession.latestToast());
        // The remaining count of 1 and the missing text together show the row left the list, while
        // the null lookup shows it left the store.
        assertFalse(texts(list).contains("带客户实地看了3号楼12层，对价格有顾虑，需要再报一版优惠方案。"));
        assertEquals(null, MerchantsServer.current().store().byId("customerFollowUps", "2"));
    }

    @Test
    public void businessInfoShowsTheCompanysRegistryRows() throws Exception {
        TestSession.login("admin");
        CustomerDetailActivity activity = startShown("1001");
        activity.findViewById(R.id.business_info).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only "params1" is checked; the info screen is then built from this same captured intent.
        assertEquals("1001", intent.getStringExtra("params1"));
        CustomerBusinessInfoActivity info = Robolectric.buildActivity(CustomerBusinessInfoActivity.class, intent).setup().get();
        RecyclerView list = info.findViewById(R.id.rv_fragment_customer_detail_list);
        // The adapter holds 15 rows, each laid out as a label and a value, so texts has 30
        // entries: subList(0, 4) is the first two rows and subList(28, 30) the last.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        List<String> texts = texts(list);
        assertEquals(List.of("统一社会信用代码", "91310115MA1K4XXX01", "组织机构代码", "MA1K4XXX0"), texts.subList(0, 4));
        assertEquals(List.of("经营范围", "网络科技、计算机软硬件领域内的技术开发、技术咨询、技术服务。"), texts.subList(28, 30));

        // a company without registry data: the screen says so
        CustomerBusinessInfoActivity none = Robolectric.buildActivity(CustomerBusinessInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerBusinessInfoActivity.class).putExtra("params1", "1002")).setup().get();
        TestSession.waitUntil(() -> "未查询到该企业的工商信息".equals(TestSession.latestToast()));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rv_fragment_customer_detail_list)).getAdapter().getItemCount());
    }

    @Test
    public void anIntentionOpensItsWorkStation() throws Exception {
        TestSession.login("admin");
        CustomerDetailActivity activity = start("1003", null);
        RecyclerView intentions = list(activity, CustomerIntentionListFragment.class);
        TestSession.waitUntil(() -> intentions.getAdapter().getItemCount() == 1);
        // Laying the list out binds row 0 so its view holder can be clicked.
        texts(intentions);
        intentions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("401", intent.getStringExtra("detail_id"));
        assertEquals(1, intent.getIntExtra("detail_type", -1));
    }

    // ---- helpers

    private static RecyclerView followUps(Activity activity) {
        return list(activity, CustomerFollowUpListFragment.class);
    }

    private static RecyclerView list(Activity activity, Class<? extends Fragment> type) {
        // Returns the list of the first fragment of the given class; the tab fragments share one
        // list id, so the class is what tells them apart.
        for (Fragment fragment : ((CustomerDetailActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_fragment_customer_detail_list);
            }
        }
        // Failing with the class name makes a missing tab obvious instead of a later null pointer.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        // A missing id or a view that is not a TextView fails the test at this cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a tall screen (so lists bind every row) and gives the texts shown, in order. */
    private static List<String> texts(View root) {
        // EXACTLY fixes the size at 1080 by 20000 px whatever the window is, so even a list of
        // many rows fits and each gets a bound view holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // layouts add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped, so an unfilled field does not shift the indexes tests compare;
        // EditText and Button are TextViews and count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order after their parent, giving a depth-first,
            // pre-order list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
