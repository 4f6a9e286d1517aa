/** Stand-in for the UMeng share SDK (com.umeng.socialize), not served by any registry: only the members this project calls. A plain stand-in of the share service: no network, the outcome goes to the UMShareListener. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: platform, content, callback. {@link #share()} reports {@code onStart}, then {@code onError} when
 * the platform's app is not installed or there is nothing to share, otherwise {@code onResult}; the callbacks
 * come on the main thread, as the SDK's do.
 */
public class ShareAction {

    /** WeChat's package: both WEIXIN and WEIXIN_CIRCLE go through it. */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * No share is sent here: onResult follows whenever WeChat is installed and an image is set,
     * where the SDK opens WeChat.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        final Throwable error;
        if (!isInstalled(WECHAT_PACKAGE)) {
            error = new Throwable("错误码：2008 错误信息：没有安装应用");
        } else if (mImage == null) {
            error = new Throwable("错误码：2004 错误信息：没有分享内容");
        } else {
            error = null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart(platform);
            if (error != null) {
                listener.onError(platform, error);
            } else {
                listener.onResult(platform);
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
