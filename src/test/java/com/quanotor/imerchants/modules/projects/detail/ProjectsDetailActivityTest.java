/*
 * Checks the project detail screen on its own. start() opens it with the extras ProjectsFragment
 * passes and waits for both the legend and the floors. One test applies the filter dialog and
 * switches to list mode; the other switches buildings while the station view is on. pickBuilding
 * and bar work on the shown texts, so every check reads the screen after waiting for the expected
 * change.
 */
package com.quanotor.imerchants.modules.projects.detail;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.pickerviewlibrary.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectsDetailActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** As ProjectsFragment starts it: project id and name; the legend and the floors come in two answers. */
    private static ProjectsDetailActivity start() throws Exception {
        TestSession.login("admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectsDetailActivity.class);
        intent.putExtra("params1", "1");
        intent.putExtra("params2", "云招商科技园");
        ProjectsDetailActivity activity = Robolectric.buildActivity(ProjectsDetailActivity.class, intent).setup().get();
        // Waiting on 501 from the floors and on (4) from the legend covers both answers, whichever
        // arrives first.
        TestSession.waitUntil(() -> Screen.texts(activity).containsAll(List.of("501", "(4)")));
        return activity;
    }

    @Test
    public void theFilterNarrowsTheHouses() throws Exception {
        ProjectsDetailActivity activity = start();

        // leased houses of 200㎡ or more
        activity.findViewById(R.id.project_detail_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView cells = filter.findViewById(R.id.filter_rcv);
        // The result is discarded; the call is made for its effect on the dialog's views before
        // the cells are read and clicked.
        Screen.texts(filter.getWindow().getDecorView());
        assertEquals(List.of("合同状态", "审批中", "待执行", "执行中", "已到期", "招商状态", "可招商", "自用", "已租", "面积（㎡）", "至", "合同到期时间", "至"),
                Screen.texts(cells));
        // Cell 1 is the merchants-status group, and its third option is clicked; the first number
        // of cell 2, the area range, is then set to 200.
        RecyclerView merchantsTypes = cells.getChildAt(1).findViewById(R.id.filter_layout);
        merchantsTypes.getChildAt(2).findViewById(R.id.title).performClick();
        ((EditText) cells.getChildAt(2).findViewById(R.id.first_number_label)).setText("200");
        filter.findViewById(R.id.sure).performClick();
        // Room 501 dropping out shows the filtered answer has arrived; only floor 2 with room 201
        // is left.
        TestSession.waitUntil(() -> !Screen.texts(activity).contains("501"));
        List<String> texts = Screen.texts(activity);
        assertEquals(List.of("2F", "管理面积：", "450㎡", "201", "工位(3)", "客户(1)"), texts.subList(texts.indexOf("2F"), texts.size()));

        // the list mode asks for the same houses
        activity.findViewById(R.id.project_detail_view_type).performClick();
        TestSession.waitUntil(() -> Screen.texts(activity).contains("已租"));
        texts = Screen.texts(activity);
        assertEquals(List.of("2F", "管理面积：", "450㎡", "201", "已租", "精装", "预", "90元/㎡·月", "3工位"),
                texts.subList(texts.indexOf("2F"), texts.size()));
        assertEquals(View.GONE, activity.findViewById(R.id.rcv_head_colors).getVisibility());
    }

    @Test
    public void theStationsKeepTheirCountsWhenABuildingIsPicked() throws Exception {
        ProjectsDetailActivity activity = start();
        // Turns on the station view, after which the bar counts stations rather than houses.
        activity.findViewById(R.id.house_station_choose).performClick();
        List<String> stations = List.of("可招商", "(2)", "已出租", "(1)", "自用", "(0)");
        TestSession.waitUntil(() -> Screen.texts(activity).contains("A01") && bar(activity).equals(stations));

        // 2号楼 has no stations, then 1号楼 again
        pickBuilding(activity, 1);
        // The bar must differ from the first building's counts before its value is kept, so
        // secondBuilding is never read from a stale screen.
        TestSession.waitUntil(() -> Screen.texts(activity).contains("云招商科技园-2号楼")
                && !Screen.texts(activity).contains("A01") && !bar(activity).equals(stations));
        List<String> secondBuilding = bar(activity);
        pickBuilding(activity, 0);
        // Going back must restore the first building's station counts exactly.
        TestSession.waitUntil(() -> Screen.texts(activity).contains("A01") && !bar(activity).equals(secondBuilding));
        assertEquals(stations, bar(activity));
    }

    private static void pickBuilding(ProjectsDetailActivity activity, int index) {
        // Opens the building picker, idles the looper so the dialog shows, sets the wheel to the
        // given index and submits; the caller waits for the result.
        activity.findViewById(R.id.building_name).performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_options1_pickerview)).setCurrentItem(index);
        picker.findViewById(R.id.tv_submit_pickerview).performClick();
    }

    /** The statistics bar's texts: each status and its count. */
    private static List<String> bar(ProjectsDetailActivity activity) {
        List<String> texts = Screen.texts(activity);
        // The bar starts at its first status label, and the six texts are three label-and-count
        // pairs; if the label is absent, indexOf gives -1 and subList throws.
        int start = texts.indexOf("可招商");
        return texts.subList(start, start + 6);
    }
}
