/*
 * Shares a callback for the share SDK that logs the platform when sharing starts and when it
 * succeeds, and shows a short toast for success, failure and cancellation.
 */
package com.quanotor.imerchants.modules.crm.poster;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

public class PartnerUMShareListener implements UMShareListener {
    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        PartnerLogger.i("platform" + platform);
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        PartnerLogger.i("platform" + platform);
        ToastUtils.showShort("分享成功啦");
    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort("分享失败啦");
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享取消了");
    }
}
