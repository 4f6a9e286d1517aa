/*
 * Exercises the sales feed as the admin on the item at position 2: starring and unstarring,
 * refusing a blank comment, adding a comment, deleting it from its sheet, and opening the linked
 * customer. setUp waits for four feed items. The helpers lay the list out again on a tall screen
 * before every lookup, so the row and its nested comment list are freshly bound. Assertions check
 * both the screen and the server's store.
 */
package com.quanotor.imerchants.modules.applications.saledynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.widgets.PartnerCommentDialog;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    /** The position of dynamic 1 in the feed (the latest first). */
    private static final int DYNAMIC = 2;

    private DynamicListActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
        // as ApplicationsFragment:130 starts it: no extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicListActivity.class);
        mActivity = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().get();
        // Counting the adapter's items rather than the bound rows confirms the whole feed of four
        // has arrived.
        TestSession.waitUntil(() -> list().getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    private RecyclerView list() {
        RecyclerView list = mActivity.findViewById(R.id.rcy_dynamic);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // A 20000-pixel height binds every item, so findViewHolderForAdapterPosition finds
        // position 2 and its nested comment list holds all its rows.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private View row() {
        return list().findViewHolderForAdapterPosition(DYNAMIC).itemView;
    }

    private String stars() {
        // The star line lists the names of everyone who starred, joined by 、 once there are two or
        // more.
        return ((TextView) row().findViewById(R.id.tv_star)).getText().toString();
    }

    private RecyclerView comments() {
        return row().findViewById(R.id.rcy_comment);
    }

    private String comment(int position) {
        RecyclerView comments = comments();
        return ((TextView) comments.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_comment_content))
                .getText().toString();
    }

    /** Types the text in the open comment box and sends it. */
    private void send(String text) {
        // The comment box is a dialog fragment added under the tag onComment, so it exists only
        // after img_comment is clicked and the looper idles.
        PartnerCommentDialog box = (PartnerCommentDialog) mActivity.getSupportFragmentManager().findFragmentByTag("onComment");
        ((EditText) box.getDialog().findViewById(R.id.et_discuss)).setText(text);
        box.getDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void theFeedStarsCommentsAndDeletesAComment() throws Exception {
        assertEquals("李晓明", stars());
        assertEquals("评论 王招商-招商部:价格可以申请季度优惠，我去问问财务", comment(0));
        assertEquals("回复 李晓明-招商部:好的，辛苦", comment(1));

        // star, then unstar
        row().findViewById(R.id.img_doStar).performClick();
        // Starring adds the admin's name after the existing one; unstarring brings back the single
        // name.
        TestSession.waitUntil(() -> "李晓明、王招商".equals(stars()));
        row().findViewById(R.id.img_doStar).performClick();
        TestSession.waitUntil(() -> "李晓明".equals(stars()));
        // the row bound again keeps one divider between its comments
        assertEquals(1, comments().getItemDecorationCount());

        // an empty comment is refused before it is sent; the box stays open
        row().findViewById(R.id.img_comment).performClick();
        ShadowLooper.idleMainLooper();
        send("  ");
        assertEquals("请输入评论内容", TestSession.latestToast());
        // The store still holds its two comment rows, so the blank text never reached the server.
        assertEquals(2, MerchantsServer.current().store().rows("saleDynamicComments").size());

        send("客户下周二再来看房");
        TestSession.waitUntil(() -> comments().getAdapter().getItemCount() == 3);
        // The new comment goes last, at index 2, in the same form as the earlier ones.
        assertEquals("评论 王招商-招商部:客户下周二再来看房", comment(2));

        // one's own comment: copy or delete
        comments().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_comment_content).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.ll_items_partner_bottom_sheet);
        // Checking the label guards against the sheet's item order changing; clicking the item
        // deletes the comment with no further confirm.
        assertEquals("删除", ((TextView) items.getChildAt(1).findViewById(R.id.tv_text_partner_bottom_sheet_item)).getText().toString());
        items.getChildAt(1).performClick();
        TestSession.waitUntil(() -> comments().getAdapter().getItemCount() == 2);
        // The deleted comment had id 3, the next after the two on file, and byId now finds
        // nothing.
        assertNull(MerchantsServer.current().store().byId("saleDynamicComments", "3"));

        // the customer opens
        row().findViewById(R.id.csl_customer).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), started.getComponent().getClassName());
        // The customer row opens CustomerDetailActivity with the customer id passed as a string.
        assertEquals("1001", started.getStringExtra("params1"));
    }
}
