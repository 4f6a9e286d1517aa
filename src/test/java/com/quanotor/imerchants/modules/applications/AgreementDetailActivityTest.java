/*
 * Robolectric tests for the contract detail screen, run against the in-process server after
 * TestSession.login. Each test opens the screen with the contract id in params1 and waits for the
 * loaded contract's texts. The tests check the shown sections and the review buttons. They also
 * check the review dialog's effect on the stored task, and the More menu's entries and the screens
 * they start. The server is stopped after every test and login restarts it, so each test begins
 * from the seed.
 */
package com.quanotor.imerchants.modules.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessReviewEvent;
import com.quanotor.imerchants.modules.applications.follow.ContractFollowUpListActivity;
import com.quanotor.imerchants.modules.common.ContractAnnexActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
public class AgreementDetailActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As ContractListActivity, ProcessListFragment, AgreementFragment and PushManager start it: params1 = contract id. */
    private static AgreementDetailActivity start(String contractId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementDetailActivity.class);
        intent.putExtra("params1", contractId);
        AgreementDetailActivity activity = Robolectric.buildActivity(AgreementDetailActivity.class, intent).setup().get();
        // Waiting for the label lets the asynchronous load finish before the test reads the
        // screen.
        TestSession.waitUntil(() -> Screen.texts(activity).contains("合同编号"));
        return activity;
    }

    @Test
    public void showsTheContractsSectionsAndTheRentRemark() throws Exception {
        TestSession.login("admin");
        AgreementDetailActivity activity = start("2001");
        List<String> texts = Screen.texts(activity);
        // The summary is checked in order by slicing from the last summary heading to the rent
        // price text.
        assertEquals(List.of("合同摘要", "杭州云帆科技有限公司", "合同编号", "HT20240401001", "合同类型", "新签", "合同状态", "审批中",
                "租赁期限", "2024-05-01 至 2027-04-30", "租赁面积", "210.00㎡", "租金单价", "120.00元/㎡·月"),
                texts.subList(texts.lastIndexOf("合同摘要"), texts.indexOf("120.00元/㎡·月") + 1));
        assertTrue(texts.containsAll(List.of("联系人", "陈立", "13900001001", "周敏", "13900001002", "租赁房源", "3号楼 1201",
                "付款方式", "季付（先付后用）", "保证金", "75600.00元", "租赁期内乙方不得转租；装修方案须经甲方书面同意后方可施工。")));
        // the admin audits the waiting node: pass and fail are offered
        assertEquals(List.of("不通过", "通过"), texts.subList(texts.size() - 2, texts.size()));

        // The popup button sits in the same row as the rent label, so it is found through the
        // label's parent.
        View rentRow = (View) textView(activity.getWindow().getDecorView(), "租金单价").getParent();
        rentRow.findViewById(R.id.img_pop).performClick();
        ShadowLooper.idleMainLooper();
        // The remark shows in a popup window, found as the latest one the application opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Screen.texts(popup).contains("自第二个租赁年度起每年递增5%"));
    }

    @Test
    public void passingWithAnOpinionMovesTheContractOn() throws Exception {
        TestSession.login("admin");
        ReviewEvents subscriber = new ReviewEvents();
        // Registered before the review so the event posted on success is received. It is
        // unregistered in finally so the default bus keeps no subscriber if an assertion fails.
        EventBus.getDefault().register(subscriber);
        try {
            AgreementDetailActivity activity = start("2001");
            review(activity, R.id.tv_review_pass_activity_agreement_detail, "同意签约，按合同执行。");
            assertEquals("审核成功", TestSession.latestToast());
            assertEquals(1, subscriber.received.size());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // The opinion is checked where the server stored it, on process task 3.
        JsonObject node = MerchantsServer.current().store().byId("processTasks", "3");
        assertEquals("同意签约，按合同执行。", Store.text(node, "auditOpinion"));

        // the next read shows the contract running, with nothing left to review
        List<String> texts = Screen.texts(start("2001"));
        // The status is the text right after its label.
        assertEquals("执行中", texts.get(texts.indexOf("合同状态") + 1));
        assertFalse(texts.contains("通过"));
    }

    @Test
    public void onlyTheWaitingAuditorReviewsAndARefusalEndsTheApproval() throws Exception {
        TestSession.login("admin");
        // 2002's surrender waits for another auditor
        assertFalse(Screen.texts(start("2002")).contains("通过"));

        // A refusal with its opinion; reopening the contract then shows the rejected status and no
        // review buttons.
        review(start("2001"), R.id.tv_review_failed_activity_agreement_detail, "免租期过长，请重新谈判。");
        List<String> texts = Screen.texts(start("2001"));
        assertEquals("审批不通过", texts.get(texts.indexOf("合同状态") + 1));
        assertFalse(texts.contains("通过"));
    }

    @Test
    public void moreMenuOpensTheSubScreensTheUserMaySee() throws Exception {
        TestSession.login("admin");
        AgreementDetailActivity activity = start("2001");
        View menu = openMenu(activity);
        assertEquals(List.of("合同历史", "租金明细", "审批进度", "备注", "附件管理"), Screen.texts(menu));
        // The first three screens receive the id as a long, and the remarks and attachments
        // screens as the string. assertEquals tells 2001L and "2001" apart.
        assertStarts(activity, menu, R.id.tv_agreement_history_view_more_agreement_detail, ContractHistoryActivity.class, 2001L);
        assertStarts(activity, menu, R.id.tv_rent_detail_view_more_agreement_detail, ContractRentDetailActivity.class, 2001L);
        assertStarts(activity, menu, R.id.tv_review_process_view_more_agreement_detail, ContractTaskListActivity.class, 2001L);
        assertStarts(activity, menu, R.id.tv_remarks_view_more_agreement_detail, ContractFollowUpListActivity.class, "2001");
        assertStarts(activity, menu, R.id.tv_attachment_manager_view_more_agreement_detail, ContractAnnexActivity.class, "2001");

        // no rights to a contract's remarks and attachments: those stay out of the menu
        TestSession.login("sales");
        activity = start("2002");
        menu = openMenu(activity);
        assertEquals(List.of("合同历史", "租金明细", "审批进度", "退租详情"), Screen.texts(menu));
        assertStarts(activity, menu, R.id.tv_leaseback_detail_view_more_agreement_detail, AgreementSurrenderActivity.class, "2002");
    }

    private static View openMenu(AgreementDetailActivity activity) {
        activity.findViewById(R.id.iv_more_title_bar_common).performClick();
        ShadowLooper.idleMainLooper();
        // The activity's popup field is read directly, both to check that it opened and to get its
        // content.
        assertTrue(activity.mMoreOperationPopupWindow.isShowing());
        return activity.mMoreOperationPopupWindow.getContentView();
    }

    /** The item starts the screen with params1 as the item's listener puts it, and closes the menu. */
    private static void assertStarts(AgreementDetailActivity activity, View menu, int item, Class<?> screen, Object params1) {
        // Each check consumes one started intent from the shadow activity's queue.
        menu.findViewById(item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(params1, next.getExtras().get("params1"));
        // Each item must also close the menu.
        assertFalse(activity.mMoreOperationPopupWindow.isShowing());
    }

    /** What the approval lists (ProcessListFragment) listen for. */
    public static class ReviewEvents {
        /**
         * Collects every ProcessReviewEvent delivered while registered.
         */
        final List<ProcessReviewEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(ProcessReviewEvent event) {
            received.add(event);
        }
    }

    /** Pass or fail, the opinion written in the dialog, confirmed; the screen closes once the server took it. */
    private static void review(AgreementDetailActivity activity, int button, String opinion) throws Exception {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The review dialog is the latest one shown; its opinion field and confirm button are
        // looked up by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content_rich_text_dialog)).setText(opinion);
        dialog.findViewById(R.id.tv_confirm_rich_text_dialog).performClick();
        // The activity finishes only after the server has answered, so this waits for the review
        // request to complete.
        TestSession.waitUntil(activity::isFinishing);
    }

    private static TextView textView(View root, String text) {
        // contentEquals compares the text's characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
