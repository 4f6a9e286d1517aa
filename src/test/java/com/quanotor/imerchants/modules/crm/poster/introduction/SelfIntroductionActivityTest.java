/*
 * Edits every field of the self-introduction card and checks each change on screen and in the
 * server's userIntroductions row. Text fields go through EditOwnerInfoActivity, the introduction
 * through ModifyIntroductionActivity, tags through ModifyOwnerTagsActivity, working years through
 * a wheel picker dialog and the avatar through a bottom sheet, a pick and a crop. The open helper
 * taps a row, asserts which screen the started intent targets and builds that screen from the
 * intent. ModifyPhoneActivityTest reuses open, shown and introduce, so they are package-visible.
 * Rejected input must leave the server row unchanged.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.base.widgets.CommonSelectLayout;
import com.quanotor.imerchants.base.widgets.RemarkLayout;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.pickerviewlibrary.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfIntroductionActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void eachFieldEditedReachesTheServer() throws Exception {
        TestSession.login("admin");
        // as PosterHomePageActivity starts it: no extras
        SelfIntroductionActivity activity = Robolectric.buildActivity(SelfIntroductionActivity.class).setup().get();
        // The card loads asynchronously, so the test waits for the name before reading any row.
        TestSession.waitUntil(() -> shown(activity, R.id.csl_name).equals("王招商"));
        assertEquals("8年", shown(activity, R.id.csl_work_year));

        // a name must not be empty: refused before it is sent
        EditOwnerInfoActivity name = open(activity, R.id.csl_name, EditOwnerInfoActivity.class);
        assertEquals("王招商", ((EditText) name.findViewById(R.id.et_owner_info)).getText().toString());
        // An empty name is refused on the device, so nothing reaches the server, as the next check
        // shows.
        save(name, "");
        assertEquals("输入不合法", TestSession.latestToast());
        assertEquals("王招商", introduce().get("userName").getAsString());
        // The refused save leaves the editor open, so the same instance is reused.
        save(name, "王大招");
        TestSession.waitUntil(name::isFinishing);
        assertEquals("王大招", shown(activity, R.id.csl_name));

        save(open(activity, R.id.csl_company, EditOwnerInfoActivity.class), "云招商科技");
        TestSession.waitUntil(() -> shown(activity, R.id.csl_company).equals("云招商科技"));
        save(open(activity, R.id.csl_position, EditOwnerInfoActivity.class), "招商经理");
        TestSession.waitUntil(() -> shown(activity, R.id.csl_position).equals("招商经理"));
        // a WeChat number may be emptied, not shortened below 6
        EditOwnerInfoActivity weChat = open(activity, R.id.csl_weixin, EditOwnerInfoActivity.class);
        // "wx1" has three characters, below the minimum of six, so it is refused, while an empty
        // value is accepted.
        save(weChat, "wx1");
        assertEquals("输入不合法", TestSession.latestToast());
        save(weChat, "");
        TestSession.waitUntil(weChat::isFinishing);
        assertEquals("", shown(activity, R.id.csl_weixin));

        ModifyIntroductionActivity introduction = open(activity, R.id.csl_describe, ModifyIntroductionActivity.class);
        ((RemarkLayout) introduction.findViewById(R.id.remark_modify_intro)).getRemarkView().setText("专注园区招商十年");
        introduction.findViewById(R.id.tv_save).performClick();
        TestSession.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_describe)).getText().toString().equals("专注园区招商十年"));

        // tags: at most 3
        ModifyOwnerTagsActivity tags = open(activity, R.id.csl_tag, ModifyOwnerTagsActivity.class);
        RecyclerView options = tags.findViewById(R.id.rcy_tag_activity_modify_owner_tags);
        // Lays the tag screen out so the option rows exist as children before they are tapped.
        Screen.texts(tags);
        // The second tap is refused with the three-tag toast, so the selection that is saved holds
        // three labels.
        options.getChildAt(1).performClick();
        options.getChildAt(2).performClick();
        assertEquals("标签最多只能选择三个", TestSession.latestToast());
        tags.findViewById(R.id.tv_save).performClick();
        TestSession.waitUntil(tags::isFinishing);
        assertTrue(Screen.texts(activity).containsAll(List.of("靠谱负责", "经验丰富", "真诚服务")));

        JsonObject saved = introduce();
        assertEquals("王大招", saved.get("userName").getAsString());
        assertEquals("云招商科技", saved.get("enterpriseName").getAsString());
        assertEquals("招商经理", saved.get("roleName").getAsString());
        assertEquals("", saved.get("weChatNumber").getAsString());
        assertEquals("专注园区招商十年", saved.get("introduction").getAsString());
        // Labels are stored as a JSON array and compared as text, so their order matters.
        assertEquals("[\"靠谱负责\",\"经验丰富\",\"真诚服务\"]", saved.get("labels").toString());
    }

    @Test
    public void workingYearsFromThePickerAndAvatarFromTheGallery() throws Exception {
        TestSession.login("admin");
        SelfIntroductionActivity activity = Robolectric.buildActivity(SelfIntroductionActivity.class).setup().get();
        TestSession.waitUntil(() -> shown(activity, R.id.csl_work_year).equals("8年"));

        activity.findViewById(R.id.csl_work_year).performClick();
        // The latest dialog is the wheel picker opened by the working-years row.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_options1_pickerview)).setCurrentItem(4);
        picker.findViewById(R.id.tv_submit_pickerview).performClick();
        TestSession.waitUntil(() -> shown(activity, R.id.csl_work_year).equals("5年"));
        assertEquals("5", introduce().get("workingYears").getAsString());

        // 从相册选择: storage granted, a picture picked, then cropped
        activity.findViewById(R.id.cls_owner_avatar).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items_partner_bottom_sheet)).getChildAt(1).performClick();
        // Robolectric shows no permission dialog, so both storage grants go straight to the
        // callback with the request code the activity asked with.
        activity.onRequestPermissionsResult(26497, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The picked file has to exist before the pick result is delivered, because the crop step
        // reads it.
        File picked = picture(new File(activity.getCacheDir(), "picked.jpg"));
        // Runs pending main-thread work so that the pick intent is started.
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picked file's Uri as the gallery result, which leads the activity to request
        // a crop.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a JPEG at the output path the crop intent asked for, which is where a crop app
        // would write its result.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data; the activity reads the file it named and uploads it.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSession.waitUntil(() -> "上传头像成功".equals(TestSession.latestToast()));
        String avatar = introduce().get("avatarUrl").getAsString();
        // The uploaded avatar is served from the test server under baseUrl/files/.
        assertTrue(avatar, avatar.startsWith(MerchantsServer.current().baseUrl() + "/files/"));
    }

    /** A small JPEG at that path. */
    private static File picture(File file) throws Exception {
        // Creates the parent directories so the stream can open paths under the cache directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap compressed at quality 90 gives a small but valid JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static JsonObject introduce() {
        // Reads the row whose userId is "1" straight from the store, so the checks see what
        // reached the server.
        return MerchantsServer.current().store().find("userIntroductions", "userId", "1");
    }

    static String shown(SelfIntroductionActivity activity, int row) {
        // Returns the value text a CommonSelectLayout row shows, not its label.
        return ((CommonSelectLayout) activity.findViewById(row)).getSelectContent();
    }

    /** Taps the row and starts the screen it opens, from that intent. */
    static <T extends Activity> T open(SelfIntroductionActivity activity, int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Asserts the target class before building, so a tap that opens the wrong screen fails
        // here rather than in a cast.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void save(EditOwnerInfoActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.et_owner_info)).setText(text);
        // The save is only tapped, not awaited; callers wait for the toast or for the screen to
        // finish.
        edit.findViewById(R.id.tv_save).performClick();
    }
}
