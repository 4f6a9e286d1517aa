/*
 * Exercises the visitor list: the latest visit first, ten per page, loading more, a sort pop-up, a
 * filter pop-up and opening a visitor. A tap clears the visitor's unread mark and starts
 * VisitorDetailActivity, whose timeline groups actions by day, newest first. A clickable span in
 * an action shows the house in a "House" dialog fragment. The open helper returns the visible
 * filter view in the latest pop-up; names and texts read the attached rows once the screen is laid
 * out.
 */
package com.quanotor.imerchants.modules.crm.poster.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.poster.cure.detail.VisitorDetailActivity;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void sortsFiltersPagesAndOpensAVisitorWithItsTimeline() throws Exception {
        TestSession.login("admin");
        // as PosterHomePageActivity starts it: no extras; the latest visit first, 10 a page
        VisitorListActivity activity = Robolectric.buildActivity(VisitorListActivity.class).setup().get();
        // The first page holds ten visitors, and the test waits until all of them are shown.
        TestSession.waitUntil(() -> names(activity).size() == 10);
        assertEquals(List.of("张先生", "李女士", "王总"), names(activity).subList(0, 3));
        PartnerRefreshLayout refresh = activity.findViewById(R.id.prl_visitors);
        // Loading more fetches the next page; the total of 12 means the second page holds two
        // visitors.
        refresh.autoLoadMore();
        TestSession.waitUntil(() -> names(activity).size() == 12);
        assertEquals(List.of("冯先生", "褚女士"), names(activity).subList(10, 12));

        // the most visits first
        View sort = open(activity, R.id.fl_condition_filter1);
        ((RecyclerView) sort).getChildAt(2).performClick();
        TestSession.waitUntil(() -> names(activity).get(1).equals("王总"));
        assertEquals(List.of("张先生", "王总", "李女士", "赵经理"), names(activity).subList(0, 4));

        // those who called
        View more = open(activity, R.id.fl_condition_filter2);
        RecyclerView groups = more.findViewById(R.id.filter_rcv);
        // Lays the filter view out so its nested option rows exist before they are reached.
        Screen.texts(more);
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.filter_layout)).getChildAt(2).findViewById(R.id.title).performClick();
        more.findViewById(R.id.sure).performClick();
        // The filtered list is compared whole: only these two visitors called.
        TestSession.waitUntil(() -> names(activity).equals(List.of("张先生", "陈先生")));

        RecyclerView list = activity.findViewById(R.id.rcv_visitors);
        // The unread mark is visible before the tap.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_read_mark).getVisibility());
        list.getChildAt(0).performClick();
        // Lays the list out again so the row's updated mark is read.
        Screen.texts(activity);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_read_mark).getVisibility());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisitorDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("oWx0001", intent.getStringExtra("open_id"));

        // the visitor, its actions grouped by day, the latest first
        VisitorDetailActivity detail = Robolectric.buildActivity(VisitorDetailActivity.class, intent).setup().get();
        RecyclerView days = detail.findViewById(R.id.rv_content);
        // Waits for the visit count and both day groups, since the detail screen loads
        // asynchronously.
        TestSession.waitUntil(() -> Screen.texts(detail).contains("来过3次") && days.getChildCount() == 2);
        assertTrue(Screen.texts(detail).containsAll(List.of("张先生", "高意向", "关注厂房")));
        // Each day's texts are the date, then a time and action text for each action, newest
        // first.
        assertEquals(List.of("2024/11/21", "14:06:00", "浏览【云招商科技园】时点击添加您的微信", "14:05:00", "浏览你的个人主页时点击拨打您的电话",
                "14:00:00", "浏览了你的个人主页（第2次）"), Screen.texts(days.getChildAt(0)));
        assertEquals(List.of("2024/11/20", "09:30:00", "给Ta的朋友分享了【厂房-101】（第1次）\n所属项目：云招商科技园", "09:20:00",
                "浏览了【云招商科技园】（第1次）", "09:15:00", "浏览了你的个人主页（第1次）"), Screen.texts(days.getChildAt(1)));

        // the house of an action, in a pop-up
        TextView shared = texts(days.getChildAt(1)).get(0);
        ((Spanned) shared.getText()).getSpans(0, shared.length(), ClickableSpan.class)[0].onClick(shared);
        // The house loads asynchronously before the dialog is added under the tag "House".
        TestSession.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("House") != null);
        // Runs pending main-thread work so that the dialog fragment creates its view.
        ShadowLooper.idleMainLooper();
        DialogFragment house = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("House");
        assertEquals(List.of("张江101 精装厂房", "出租", "整租", "85元/㎡·月", "120.5m²", "地址：上海市浦东新区张江路100号1号楼101"),
                Screen.texts(house.getView()));
    }

    /** Taps a tab of the filter bar and gives the filter view its pop-up shows. */
    private static View open(VisitorListActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        // The latest pop-up's content holds one child for each filter, and only the one for the
        // tapped tab is visible.
        ViewGroup container = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screen.texts(container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        // Fails the test if the pop-up shows no visible filter.
        throw new AssertionError("no filter shown");
    }

    private static List<String> names(VisitorListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_visitors);
        // Lays the screen out first, so that the rows are attached before they are read.
        Screen.texts(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only attached rows, so visitors off screen are not included.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_visitor_name)).getText().toString());
        }
        return names;
    }

    /** The action texts of a day. */
    private static List<TextView> texts(View day) {
        // Each day row nests its own list of actions, from which the action text views are
        // collected.
        RecyclerView actions = day.findViewById(R.id.rv_cure_list);
        List<TextView> texts = new ArrayList<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            texts.add(actions.getChildAt(i).findViewById(R.id.tv_cure_detail));
        }
        return texts;
    }
}
