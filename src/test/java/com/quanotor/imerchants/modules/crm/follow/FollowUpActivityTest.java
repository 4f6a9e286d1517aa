/*
 * Tests FollowUpActivity as the staff picker used to change a customer's owner. The test registers
 * itself on the default EventBus and collects each ChooseFollowUperEvent that a pick posts. start
 * waits until the first 10 staff rows are loaded, and rows forces layout and reads every row's
 * text. The tests cover searching, picking, loading a later page, and the refusal of disabled
 * staff.
 */
package com.quanotor.imerchants.modules.crm.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.beans.eventbeans.ChooseFollowUperEvent;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowUpActivityTest {

    /**
     * Filled by onChosen. EventBus's default thread mode delivers on the posting thread, so the
     * list is already updated when performClick returns.
     */
    private final List<ChooseFollowUperEvent> mChosen = new ArrayList<>();

    @Subscribe
    public void onChosen(ChooseFollowUperEvent event) {
        mChosen.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
        // Registration is undone in tearDown, because the default EventBus is shared and would
        // otherwise keep this test instance subscribed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MerchantsServer.stop();
    }

    /** Started as CustomerDetailActivity:471 does to change a customer's owner (user 1 owns it). */
    private FollowUpActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowUpActivity.class);
        // params1 names the calling screen and comes back in the event as getCome, while params2
        // carries the value "1".
        intent.putExtra("params1", "CustomerDetailActivity");
        intent.putExtra("params2", "1");
        FollowUpActivity activity = Robolectric.buildActivity(FollowUpActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.projects);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return activity;
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's itemView is itself the TextView showing name and department.
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return rows;
    }

    @Test
    public void searchFindsTheStaffAndPickingOnePostsTheEvent() throws Exception {
        FollowUpActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.projects);
        EditText search = activity.findViewById(R.id.project_search);
        search.setText("张");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Advances the main looper by 1 ms so work posted to it with a delay runs before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("张伟-招商部", "张敏-运营部"), rows(list));

        // Position 1 is 张敏, whose staff id is "10".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, mChosen.size());
        assertEquals("10", mChosen.get(0).getFollowUper().getId());
        assertEquals("CustomerDetailActivity", mChosen.get(0).getCome());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterPagesLoadAndDisabledStaffAreRefused() throws Exception {
        FollowUpActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.projects);
        // Starts loading the next page, which the 500 ms looper advance lets run.
        assertTrue(((PartnerRefreshLayout) activity.findViewById(R.id.partner_refresh)).autoLoadMore());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The second page adds two rows to the ten already shown, making 12.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        List<String> rows = rows(list);
        assertEquals("王招商-招商部", rows.get(0));
        assertEquals("徐强-物业部(已停用)", rows.get(10));
        assertEquals("孙悦-招商部", rows.get(11));
        // Once all 12 rows are in, autoLoadMore returns false.
        assertFalse(((PartnerRefreshLayout) activity.findViewById(R.id.partner_refresh)).autoLoadMore());

        // Row 10 is the disabled user, marked 已停用 in its text.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        // Runs pending main-looper work so the refusal toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("该用户已停用，无法分配", TestSession.latestToast());
        // A refused pick posts no event and leaves the picker open.
        assertTrue(mChosen.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
