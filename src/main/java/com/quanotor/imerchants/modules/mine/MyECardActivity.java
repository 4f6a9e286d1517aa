/*
 * Shows the user's electronic business card and shares it as an image. initData fetches the card
 * with PosterServiceManager.getUserIntroduce, and a complete response fills the card views. Any
 * other outcome switches the LoadingLayout to its error state with a reload listener that repeats
 * the request. The share button draws the card container into a bitmap and sends it to WeChat
 * through the Umeng share wrapper. setListeners and the callbacks use views bound in initViews, so
 * that binding must happen first.
 */
package com.quanotor.imerchants.modules.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.PosterUserIntroduce;
import com.quanotor.imerchants.base.utils.ShareUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.poster.PartnerUMShareListener;
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.umlibrary.UmengInterface;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import retrofit2.Response;

/**
 * 我的电子名片：展示个人名片，分享给微信好友
 */
public class MyECardActivity extends BaseActivity {

    /**
     * Switches between the success and error views; its reload listener is set only on the failure
     * paths.
     */
    private LoadingLayout mLoading;
    /**
     * This container is what gets drawn into the shared bitmap, so everything inside it appears in
     * the image as laid out.
     */
    private View mCard;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPosition;
    private TextView mTvCompany;
    private TextView mTvPhone;
    private TextView mTvWeChat;
    private ImageView mIvQrCode;
    private TextView mTvShare;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_my_ecard;
    }

    @Override
    protected int bindTitleBarType() {
        // Sets the title as a side effect before returning the bar type.
        setTitle("我的电子名片");
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle params) {
    }

    @Override
    protected void initViews(View view) {
        mLoading = findViewById(R.id.loading_activity_my_ecard);
        mCard = findViewById(R.id.cls_card_activity_my_ecard);
        mIvAvatar = findViewById(R.id.iv_avatar_activity_my_ecard);
        mTvName = findViewById(R.id.tv_name_activity_my_ecard);
        mTvPosition = findViewById(R.id.tv_position_activity_my_ecard);
        mTvCompany = findViewById(R.id.tv_company_activity_my_ecard);
        mTvPhone = findViewById(R.id.tv_phone_activity_my_ecard);
        mTvWeChat = findViewById(R.id.tv_wechat_activity_my_ecard);
        mIvQrCode = findViewById(R.id.iv_qr_code_activity_my_ecard);
        mTvShare = findViewById(R.id.tv_share_activity_my_ecard);
    }

    @Override
    protected void initData() {
        // Starts the only initial request; later retries come from the reload listener alone.
        getUserIntroduce();
    }

    @Override
    protected void setListeners() {
        mTvShare.setOnClickListener(v -> shareCard());
    }

    /**
     * 获取个人名片
     */
    private void getUserIntroduce() {
        // Each path of both callbacks hides this initial loading again, so a retry shows and hides
        // it once more.
        showInitLoading();
        PosterServiceManager.getUserIntroduce(new SimpleCallback<PosterUserIntroduce>() {
            @Override
            public void onResponses(Response<Bean<PosterUserIntroduce>> response) {
                hideInitLoading();
                // Success needs a non-null response, body, success flag and data. Anything else,
                // such as success with null data, takes the error branch.
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                    showCard(response.body().getData());
                } else {
                    // A message is toasted only when a body exists; a null response or body just
                    // shows the error state.
                    if (response != null && response.body() != null) {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                    mLoading.setStatus(LoadingLayout.Error);
                    // A reload re-runs the whole request, including showInitLoading.
                    mLoading.setOnReloadListener(v -> getUserIntroduce());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // The failure message is only logged, never shown to the user.
                PartnerLogger.d(e.getDisplayMessage());
                hideInitLoading();
                mLoading.setStatus(LoadingLayout.Error);
                mLoading.setOnReloadListener(v -> getUserIntroduce());
            }
        });
    }

    /**
     * 展示名片
     */
    private void showCard(PosterUserIntroduce introduce) {
        PartnerImageInterface.getPartnerImage().loadCircleImages(this, introduce.getAvatarUrl(), mIvAvatar,
                R.drawable.default_avatar_icon);
        mTvName.setText(introduce.getUserName());
        mTvPosition.setText(introduce.getRoleName());
        mTvCompany.setText(introduce.getEnterpriseName());
        mTvPhone.setText(introduce.getPhone());
        // A null or empty WeChat number clears the label instead of showing the prefix alone;
        // "abc" is shown as "微信：abc".
        mTvWeChat.setText(TextUtils.isEmpty(introduce.getWeChatNumber()) ? "" : "微信：" + introduce.getWeChatNumber());
        PartnerImageInterface.getPartnerImage().loadImage(this, introduce.getShareUrl(), mIvQrCode);
    }

    /**
     * 把名片分享给微信好友
     */
    private void shareCard() {
        // WeChat is checked before any bitmap is drawn, so no capture work happens when sharing
        // cannot proceed.
        if (!ShareUtils.isWeixinAvilible(this)) {
            ToastUtil.showShort("您还未安装微信客户端，请安装后再试");
            return;
        }
        // view2Bitmap draws the card as it is rendered at this moment, so images that have not
        // finished loading appear as the views currently show them.
        Bitmap bitmap = ImageUtils.view2Bitmap(mCard);
        // The same bitmap is passed as both the image and the thumbnail argument.
        UmengInterface.getShare().shareImageLocal(this, SHARE_MEDIA.WEIXIN, bitmap, bitmap, new PartnerUMShareListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
