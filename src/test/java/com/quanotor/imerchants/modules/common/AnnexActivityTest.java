/*
 * Covers the attachment screen for customer 1001: listing its three files, uploading a picture
 * picked from the gallery, and deleting an attachment from the picture preview. The upload path
 * writes a tiny PNG into the cache and grants storage permissions. It then chooses the gallery
 * entry in the dialog and answers the pick intent with that file. The delete path opens the
 * preview from the first row and confirms deletion there, then waits for the list, left stopped
 * behind it, to drop the row.
 */
package com.quanotor.imerchants.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnexActivityTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Before
    public void setUp() throws Exception {
        TestSession.login("admin");
    }

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    /** CustomerDetailActivity: params1 = customer id. */
    private ActivityController<AnnexActivity> start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexActivity.class);
        intent.putExtra("params1", "1001");
        ActivityController<AnnexActivity> controller = Robolectric.buildActivity(AnnexActivity.class, intent).setup();
        // Three is the count on file, and both tests rely on the list holding all three before
        // acting.
        TestSession.waitUntil(() -> fileNames(controller.get()).size() == 3);
        return controller;
    }

    @Test
    public void listsTheCustomersAttachmentsAndUploadsAPickedPicture() throws Exception {
        AnnexActivity activity = start().get();
        assertEquals("附件管理", ((TextView) activity.findViewById(R.id.tv_title_title_bar_common)).getText().toString());
        assertEquals(List.of("现场考察照片.jpg", "租赁意向书.pdf", "公司简介.docx"), fileNames(activity));

        // The file's name becomes the attachment's name, as the first row later shows.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "门头照片.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        // Granted before the menu is opened, so the gallery choice runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_more_title_bar_common).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // Runs what the dialog click posted, so the pick intent has been started before it is
        // read.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Robolectric delivers this result to the activity as if the gallery had returned the
        // file's Uri with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        TestSession.waitUntil(() -> fileNames(activity).size() == 4);
        assertEquals("门头照片.png", fileNames(activity).get(0));
        String uploader = ((TextView) row(activity, 0).findViewById(R.id.upload_data)).getText().toString();
        // The uploader text is checked only by its prefix, the name followed by three spaces,
        // whatever comes after.
        assertTrue(uploader, uploader.startsWith("王招商   "));
    }

    @Test
    public void deletingFromThePicturePreviewRemovesTheAttachment() throws Exception {
        ActivityController<AnnexActivity> controller = start();
        AnnexActivity activity = controller.get();
        // The first row is the jpg photo, so a tap opens the image preview, whose params2 carries
        // 2.
        row(activity, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("2", preview.getStringExtra("params2"));
        // Moves the list activity to stopped, as it would be behind the preview, before the
        // preview is built.
        controller.pause().stop();

        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, preview).setup().get();
        show.findViewById(R.id.iv_delete_title_bar_common).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog button is found by its text through click, just like the gallery entry.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(show.isFinishing());

        // The stopped list still drops the photo, leaving the other two files in their order.
        TestSession.waitUntil(() -> fileNames(activity).size() == 2);
        assertEquals(List.of("租赁意向书.pdf", "公司简介.docx"), fileNames(activity));
    }

    private static View row(AnnexActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.projects);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The file names of the rows on screen. */
    private static List<String> fileNames(AnnexActivity activity) {
        RecyclerView list = activity.findViewById(R.id.projects);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The same 1080 by 1920 layout as the other list tests is enough for four rows.
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.file_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Clicks the text (or the row holding it). */
    private static void click(View root, String text) {
        // A matching text climbs to the nearest view with a click listener, itself or an ancestor,
        // and clicks that view.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View clicked = root;
            while (!clicked.hasOnClickListeners()) {
                clicked = (View) clicked.getParent();
            }
            clicked.performClick();
            return;
        }
        // The search goes on through the remaining children after a match, so every view showing
        // the text is clicked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
