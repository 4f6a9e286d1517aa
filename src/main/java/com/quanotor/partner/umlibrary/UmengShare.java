/*
 * Wraps the Umeng share API to send one local bitmap, with a thumbnail, to a single chosen
 * platform.
 */
package com.quanotor.partner.umlibrary;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class UmengShare {

    /**
     * 分享本地图片
     *
     * @param activity:当前活动
     * @param platform:分享平台
     * @param bitmap:分享的图片
     * @param thumb:缩略图
     * @param listener:分享结果回调
     */
    public void shareImageLocal(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, Bitmap thumb, UMShareListener listener) {
        UMImage image = new UMImage(activity, bitmap);
        // The thumbnail is its own UMImage, built from the separate thumb bitmap.
        image.setThumb(new UMImage(activity, thumb));
        // share() starts the action; its outcome arrives through the listener, not as a return
        // value.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }
}
