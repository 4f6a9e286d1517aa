/*
 * Opens the poster detail screen for customer poster 1, with the card owner's name and role stored
 * in SPUtils as the home page stores them. The test checks the title and card, then shares to
 * WeChat friends and moments. The first share is refused because WeChat is not installed; after
 * its package is installed through Robolectric's package manager shadow, each share succeeds and
 * raises shareCount in the server's materialPosters row 1. Saving to the gallery is checked last,
 * with the storage permission granted by calling the permission callback directly.
 */
package com.quanotor.imerchants.modules.crm.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.imerchants.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosterDetailActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void sharesToWeChatAndCountsTheShare() throws Exception {
        TestSession.login("admin");
        // the card as PosterHomePageActivity keeps it, the extras as CustomerPosterFragment puts them
        SPUtils.getInstance().put("poster_detail_userName", "王招商");
        SPUtils.getInstance().put("poster_detail_roleName", "招商总监");
        // poster_type 1 pairs poster_id 1 with the materialPosters table that shares() reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDetailActivity.class)
                .putExtra("poster_id", 1L).putExtra("poster_type", 1)
                .putExtra("poster_url", "").putExtra("poster_name", "园区入驻优惠政策");
        PosterDetailActivity activity = Robolectric.buildActivity(PosterDetailActivity.class, intent).setup().get();
        assertEquals("园区入驻优惠政策", text(activity, R.id.tv_title));
        assertEquals("王招商", text(activity, R.id.mine_name));
        assertEquals("招商总监", text(activity, R.id.mine_title));
        Store store = MerchantsServer.current().store();

        activity.findViewById(R.id.ll_save_friend).performClick();
        // No WeChat package is known to the package manager yet, so the share is refused with this
        // toast.
        assertEquals("您还未安装微信客户端，请安装后再试", TestSession.latestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a PackageInfo with only the package name is enough for the screen's installed
        // check to pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.ll_save_friend).performClick();
        assertEquals("分享成功啦", TestSession.latestToast());
        // Each share raises the stored count by one asynchronously, so 14 follows the friend share
        // and 15 the moments share.
        TestSession.waitUntil(() -> shares(store) == 14);
        activity.findViewById(R.id.ll_save_circle).performClick();
        TestSession.waitUntil(() -> shares(store) == 15);

        // saved to the gallery once the storage permission is granted
        activity.findViewById(R.id.ll_save).performClick();
        // Robolectric shows no permission dialog, so the grant is delivered straight to the
        // callback, using the activity's own request code.
        activity.onRequestPermissionsResult(PosterDetailActivity.EXTERNAL_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("图片保存成功到系统相册！", TestSession.latestToast());
    }

    private static long shares(Store store) {
        return store.byId("materialPosters", "1").get("shareCount").getAsLong();
    }

    private static String text(PosterDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
