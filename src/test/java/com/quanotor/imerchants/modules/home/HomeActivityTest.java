/*
 * Tests the home screen for two seeded users and for a pending app update. start logs a user in
 * and builds HomeActivity as the login flow would. tab selects a tab, finds that tab's fragment by
 * its pager tag and waits until the page shows a given text. redDot and iconDot read the badge on
 * a tab and on an icon in the applications list. Each test leaves mHome set for these helpers, and
 * tearDown stops the server the login started.
 */
package com.quanotor.imerchants.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.modules.crm.poster.PosterHomePageActivity;
import com.quanotor.imerchants.modules.login.LoginActivityTest;
import com.quanotor.imerchants.modules.mine.MyECardActivity;
import com.quanotor.imerchants.modules.workbench.investmentremind.InvestmentRemindActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.MessageCenterActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by start, or directly in the update test, before any helper reads it.
     */
    private HomeActivity mHome;

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As LoginSubmitCallback starts it: go(HomeActivity.class), no extras. */
    private void start(String user) throws Exception {
        TestSession.login(user);
        // The explicit Intent matches what the login flow passes, so the screen starts with no
        // extras.
        mHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** Selects the tab and gives the texts its page shows once its requests have answered. */
    private List<String> tab(int position, String shown) throws Exception {
        ((TabLayout) mHome.findViewById(R.id.tl_activity_home)).getTabAt(position).select();
        // Lets the tab change create and attach the page fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page for the selected tab.
        View page = mHome.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_activity_home + ":" + position).getView();
        // Page contents arrive from the server, so the texts are polled until the expected one
        // appears; they are then read once more for the return value.
        TestSession.waitUntil(() -> Screen.texts(page).contains(shown));
        return Screen.texts(page);
    }

    private boolean redDot(int tab) {
        // Each tab uses a custom view that carries its own qrb_notification_num badge.
        return ((TabLayout) mHome.findViewById(R.id.tl_activity_home)).getTabAt(tab).getCustomView()
                .findViewById(R.id.qrb_notification_num).getVisibility() == View.VISIBLE;
    }

    /** The red dot on the icon of the applications tab, its list laid out again. */
    private boolean iconDot(int icon) {
        androidx.recyclerview.widget.RecyclerView icons = mHome.findViewById(R.id.rcy_crm);
        // Screen.texts is called here to get the list laid out; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        Screen.texts(icons);
        return icons.findViewHolderForAdapterPosition(icon).itemView
                .findViewById(R.id.qrb_notification_num).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachTabShowsItsSeededContent() throws Exception {
        start("admin");
        // Admin has rights to all five tabs.
        assertEquals("工作台,项目,应用,营销,我的", LoginActivityTest.tabs(mHome));
        // the unread bell (1 announcement + 2 notifications), the approvals card, no pending reminder
        assertEquals(List.of("工作台", "3", "合同审批", "查看更多", "2", "我发起的", "3", "待我审批", "招商提醒", "查看更多", "暂无招商提醒"),
                tab(0, "暂无招商提醒"));
        // Index 0 is the tab's title, so the project name comes second.
        assertEquals("云招商科技园", tab(1, "云招商科技园").get(1));
        assertEquals(List.of("应用", "客户管理", "租客管理", "销售动态", "数据驾驶舱", "合同管理", "归档合同"), tab(2, "归档合同"));
        // the sales dynamics not read yet: a red dot on the tab and on its icon
        // two answers: HomeActivity's for the tab, ApplicationsFragment's own for the icon
        TestSession.waitUntil(() -> redDot(2) && iconDot(2));
        // The marketing tab shows a single entry.
        assertEquals(List.of("营销", "营销助手"), tab(3, "营销助手"));
        mHome.findViewById(R.id.iv_poster_workbench).performClick();
        // getNextStartedActivity consumes the Intent, so each later check sees only the activity
        // started after it.
        assertEquals(PosterHomePageActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        // The mine tab shows the user's name and title, followed by its rows.
        assertEquals(List.of("王招商", "招商总监", "我的电子名片", "用户协议", "隐私政策", "设置"), tab(4, "王招商"));
        mHome.findViewById(R.id.ll_share_ecard).performClick();
        assertEquals(MyECardActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());

        // the dictionary went into GlobalConstant: 5 stages, a channel filter item per channel name
        TestSession.waitUntil(() -> GlobalConstant.mMerchantsStageBean.size() == 5 && !GlobalConstant.mCustomerMoreBeans.isEmpty());
        // Channel items are named "<parent>-<channel>", and the first one ends with the 链家
        // channel.
        assertTrue(GlobalConstant.mCustomerMoreBeans.get(0).getName().endsWith("-链家"));

        // back twice to leave
        mHome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast and leaves the screen open.
        assertEquals("再按一次退出程序", TestSession.latestToast());
        assertFalse(mHome.isFinishing());
        mHome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press, with no looper time passing between the two, finishes the activity.
        assertTrue(mHome.isFinishing());
    }

    @Test
    public void salesWorkbenchShowsHisReminderAndOpensItsScreens() throws Exception {
        start("sales");
        // The sales user has no right to the project tab, so only four tabs remain.
        assertEquals("工作台,应用,营销,我的", LoginActivityTest.tabs(mHome));
        // His workbench has no approvals card; it shows the unread count and one reminder, for
        // customer 1001.
        assertEquals(List.of("工作台", "2", "招商提醒", "查看更多", "上海星辰网络科技有限公司", "回访客户，确认签约意向", "2035-06-01 10:00"),
                tab(0, "2035-06-01 10:00"));
        // The reminder row opens that customer's detail page, with the id in params1.
        mHome.findViewById(R.id.rl_customer).performClick();
        Intent detail = shadowOf(mHome).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("params1"));
        mHome.findViewById(R.id.tv_see_more).performClick();
        assertEquals(InvestmentRemindActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        mHome.findViewById(R.id.frv_notification).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        // On his applications tab the list shows only the two entries his rights allow.
        assertEquals(List.of("应用", "客户管理", "销售动态"), tab(1, "销售动态"));
    }

    @Test
    public void aNewerVersionAsksToUpdate() throws Exception {
        TestSession.login("admin");
        // A version record with versionCode 2 is added to the store before HomeActivity starts, so
        // the update check made during startup finds it.
        JsonObject version = new JsonObject();
        version.addProperty("id", "2");
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1.0");
        version.addProperty("status", 1);
        version.addProperty("description", "修复已知问题");
        version.addProperty("appUrl", MerchantsServer.current().baseUrl() + "/files/imerchants-1.1.0.apk");
        MerchantsServer.current().store().insert("appVersions", version);
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog is added under the tag "update", and the test polls for it because the check
        // answers asynchronously.
        TestSession.waitUntil(() -> mHome.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment dialog = (DialogFragment) mHome.getSupportFragmentManager().findFragmentByTag("update");
        // a forced update: no cancel
        assertFalse(dialog.isCancelable());
        // The dialog shows its title, the description from the record and one confirm button.
        assertEquals(List.of("更新通知", "修复已知问题", "马上更新"), Screen.texts(dialog.getDialog().getWindow().getDecorView()));
        // Tapping confirm starts the download of appUrl.
        dialog.getDialog().findViewById(R.id.tv_confirm_dialog_title).performClick();
        ShadowLooper.idleMainLooper();
        // The shadow DownloadManager counts requests, and exactly one was enqueued.
        assertEquals(1, shadowOf((android.app.DownloadManager) mHome.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
