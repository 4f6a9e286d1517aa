/*
 * Drives the projects list end to end under Robolectric by hosting ProjectsFragment in a bare
 * activity. It waits for the first page of ten rows, runs a search, clears it and loads a second
 * page. It then opens the first project's detail and switches its building through the picker
 * wheel. Each step waits on what the screen shows, because rows and details arrive after the calls
 * that ask for them, and the main looper is idled after typing and paging so posted work runs
 * before the waits begin.
 */
package com.quanotor.imerchants.modules.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.projects.detail.ProjectsDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;
import com.quanotor.pickerviewlibrary.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProjectsFragmentTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void searchesPagesAndOpensAProject() throws Exception {
        TestSession.login("admin");
        // the "project" tab, added as HomeActivity adds its tabs
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the findViewById calls
        // that follow.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProjectsFragment()).commitNow();
        RecyclerView list = home.findViewById(R.id.projects);
        // The first page holds ten projects; waiting on the count instead of asserting at once
        // gives the answer time to arrive.
        TestSession.waitUntil(() -> names(list).size() == 10);
        assertEquals("云招商科技园", names(list).get(0));

        // a search right after the first page shows the first page of the hits
        EditText search = home.findViewById(R.id.project_search);
        search.setText("滨江");
        // Idling the main looper for a second lets any delayed work posted by the text change run
        // before the wait for the hits starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.waitUntil(() -> names(list).equals(List.of("滨江创意中心", "滨江物联网产业园")));
        List<String> texts = Screen.texts(list);
        // The first ten texts are the first hit's card: name and address, then a house block and a
        // station block, each with its price, unit and occupancy rate.
        assertEquals(List.of("滨江创意中心", "杭州市滨江区江南大道88号", "房源 ", "115", "元/㎡·月", "出租率50%", "工位 ", "0",
                "元/工位·月", "出租率0%"), texts.subList(0, 10));

        // Clearing the search brings back the unfiltered first page of ten, which the load-more
        // below extends to twelve.
        home.findViewById(R.id.project_search_delete).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.waitUntil(() -> names(list).size() == 10);
        PartnerRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Two more rows arrive after the load-more; the test then expects a further autoLoadMore
        // call to return false.
        TestSession.waitUntil(() -> names(list).size() == 12);
        assertEquals(List.of("滨江物联网产业园", "宁波杭州湾创业中心"), names(list).subList(10, 12));
        assertFalse(refresh.autoLoadMore());

        // a project opens its buildings: the first one's legend and floors, then another one picked
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the detail through an intent that the shadow records instead of
        // launching; the detail is then built from that same intent, so it gets the project id
        // extra of "1".
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("params1"));
        ProjectsDetailActivity detail = Robolectric.buildActivity(ProjectsDetailActivity.class, intent).setup().get();
        // the legend and the floors come in two answers
        TestSession.waitUntil(() -> Screen.texts(detail).containsAll(List.of("501", "可招商")));
        texts = Screen.texts(detail);
        assertEquals("云招商科技园-1号楼", texts.get(0));
        assertEquals(List.of("可招商", "(4)", "已出租", "(2)", "自用", "(0)"),
                texts.subList(texts.indexOf("可招商"), texts.indexOf("可招商") + 6));
        // From the first floor header to the end: each floor's name and managed area, then its
        // rooms, each with its area and an optional station count, customer count or lease end.
        assertEquals(List.of("1F", "管理面积：", "295.5㎡", "101", "120.5㎡", "客户(1)", "102", "80㎡", "2028-02-29到期", "105", "95㎡",
                "2F", "管理面积：", "450㎡", "201", "工位(3)", "客户(1)", "202", "150㎡", "5F", "管理面积：", "180㎡", "501", "180㎡"),
                texts.subList(texts.indexOf("1F"), texts.size()));

        detail.findViewById(R.id.building_name).performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView buildings = picker.findViewById(R.id.wv_options1_pickerview);
        // Item 1 on the wheel is the project's second building; the submit click applies it.
        buildings.setCurrentItem(1);
        picker.findViewById(R.id.tv_submit_pickerview).performClick();
        // All three conditions must hold together: the new building's title is shown, room 501
        // from the old building is gone, and the bar shows a count of one. This way the assertion
        // below reads only the new building and not a mix of both.
        TestSession.waitUntil(() -> Screen.texts(detail).contains("云招商科技园-2号楼") && !Screen.texts(detail).contains("501")
                && Screen.texts(detail).contains("(1)"));
        texts = Screen.texts(detail);
        assertTrue(texts.containsAll(List.of("自用", "(1)", "1F", "200㎡")));
    }

    /** The project names of the rows shown. */
    private static List<String> names(RecyclerView list) {
        // Reads the project_title text of each bound row of the list.
        return Screen.rowTexts(list, R.id.project_title);
    }
}
