/*
 * Checks the three tabs of the poster screen against the server's poster data: customer posters by
 * category, project posters by project card and house posters by house card. Each tab fragment has
 * a category list and a poster list. The row and texts helpers lay a tab out through Screen.texts
 * before they read RecyclerView children, and the test polls because each list loads
 * asynchronously. Tapping a poster must start PosterDetailActivity with its id, type and name and
 * raise that poster's clickCount on the server.
 */
package com.quanotor.imerchants.modules.crm.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void eachTabListsItsCategoriesAndPostersAndCountsAClick() throws Exception {
        TestSession.login("admin");
        // as PosterHomePageActivity starts it: no extras; the three tabs are all made at once
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class).setup().get();
        // The fragments are read in tab order: customer, project, then house.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        View customer = tabs.get(0).getView();
        View project = tabs.get(1).getView();
        View house = tabs.get(2).getView();
        // Each poster list holds a category header plus three texts per poster (name, "分享 ", share
        // count), so 10 means 1 + 3×3, 7 means 1 + 2×3 and 4 means 1 + 1×3.
        TestSession.waitUntil(() -> texts(customer, R.id.rcy_poster).size() == 10 && texts(project, R.id.rcy_poster).size() == 7
                && texts(house, R.id.rcy_poster).size() == 4);

        // customer posters: 9 categories, 7 shown and "更多"; the first one's posters, the newest first
        assertEquals(List.of("招商政策", "节日祝福", "早安问候", "园区活动", "产业资讯", "企业服务", "优惠活动", "更多"),
                texts(customer, R.id.rcy_poster_type));
        assertEquals(List.of("招商政策", "人才公寓申请指南", "分享 ", "1", "高新企业补贴申报", "分享 ", "4", "园区入驻优惠政策",
                "分享 ", "13"), texts(customer, R.id.rcy_poster));
        // Position 7 is "更多"; tapping it expands the list to all nine categories, which puts "收起"
        // at position 9.
        row(customer, R.id.rcy_poster_type, 7).performClick();
        assertEquals("收起", texts(customer, R.id.rcy_poster_type).get(9));
        // Position 8 is the ninth category; picking it loads that category's posters and collapses
        // the list back to seven categories plus "更多", eight entries in all.
        row(customer, R.id.rcy_poster_type, 8).performClick();
        TestSession.waitUntil(() -> texts(customer, R.id.rcy_poster).contains("园区企业招聘会"));
        assertEquals(List.of("招聘信息", "园区企业招聘会", "分享 ", "21"), texts(customer, R.id.rcy_poster));
        assertEquals(8, texts(customer, R.id.rcy_poster_type).size());

        // project and house posters, by card
        assertEquals(List.of("云招商科技园", "滨江创意中心", "西溪智慧谷"), texts(project, R.id.rcy_poster_type));
        assertEquals(List.of("云招商科技园", "云招商科技园 整层招租", "分享 ", "25", "云招商科技园 园区配套", "分享 ", "6"),
                texts(project, R.id.rcy_poster));
        // Picking the second project card replaces the project tab's posters, while the house tab
        // keeps its own list.
        row(project, R.id.rcy_poster_type, 1).performClick();
        TestSession.waitUntil(() -> texts(project, R.id.rcy_poster).contains("滨江创意中心 创意办公"));
        assertEquals(List.of("张江101 精装厂房", "滨江1001 仓储空间"), texts(house, R.id.rcy_poster_type));
        assertEquals(List.of("张江101 精装厂房", "张江101 精装厂房 即租即用", "分享 ", "4"), texts(house, R.id.rcy_poster));

        // a tap opens the poster and counts a click
        Store store = MerchantsServer.current().store();
        // Position 0 of each poster list is the category header, so position 1 is the first
        // poster.
        row(customer, R.id.rcy_poster, 1).performClick();
        // The type extra separates the tabs: 1 for customer, 2 for project and 3 for house
        // posters.
        assertOpens(activity, 12, 1, "园区企业招聘会");
        row(project, R.id.rcy_poster, 1).performClick();
        assertOpens(activity, 3, 2, "滨江创意中心 创意办公");
        row(house, R.id.rcy_poster, 1).performClick();
        assertOpens(activity, 1, 3, "张江101 精装厂房 即租即用");
        // Each click count reaches the server asynchronously, so the stored counts are polled
        // until all three match.
        TestSession.waitUntil(() -> clicks(store, "materialPosters", "12") == 31 && clicks(store, "projectPosters", "3") == 22
                && clicks(store, "housePosters", "1") == 12);
    }

    private static void assertOpens(PosterActivity activity, long id, int type, String name) {
        // getNextStartedActivity consumes the intent it returns, so each call checks the start
        // made by the tap just before it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A default of 0 makes a missing extra fail against the expected id or type.
        assertEquals(id, detail.getLongExtra("poster_id", 0));
        assertEquals(type, detail.getIntExtra("poster_type", 0));
        assertEquals(name, detail.getStringExtra("poster_name"));
    }

    private static long clicks(Store store, String table, String id) {
        return store.byId(table, id).get("clickCount").getAsLong();
    }

    private static View row(View tab, int list, int position) {
        // Screen.texts is called only so the tab is laid out; without that the view holder can be
        // unbound and the lookup returns null.
        Screen.texts(tab);
        return ((RecyclerView) tab.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list of the tab, laid out. */
    private static List<String> texts(View tab, int list) {
        Screen.texts(tab);
        List<String> texts = new ArrayList<>();
        RecyclerView rows = tab.findViewById(list);
        // Only attached child rows are read, so rows scrolled out of view are missing from the
        // result.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.addAll(Screen.texts(rows.getChildAt(i)));
        }
        return texts;
    }
}
