/*
 * Full-screen viewer for one image attachment. It loads the URL given as "params1" into photo_view
 * with a default image and pads its own title bar below the status bar. It offers a close button
 * and, only when an id is given as "params2", a delete button. A confirmed delete posts a
 * DeleteAnnexEvent carrying that id on the default EventBus and closes the viewer; the server-side
 * deletion is left to whichever subscriber handles the event.
 */
package com.quanotor.imerchants.modules.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.eventbeans.DeleteAnnexEvent;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;

import org.greenrobot.eventbus.EventBus;

public class ShowImageActivity extends BaseActivity {

    private String mImageUrl;
    private String mId;

    @Override
    protected int bindTitleBarType() {
        // NONE because activity_show_image supplies its own title bar, show_image_title_bar.
        return NONE;
    }

    @Override
    protected void initParams(Bundle params) {
        mImageUrl = params.getString("params1");
        // Optional: when it is missing or empty, the delete button is hidden, so opening a plain
        // image gives a view-only screen.
        mId = params.getString("params2");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(View rootView) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.photo_view);
        RelativeLayout showImageTitleBar = (RelativeLayout) rootView.findViewById(R.id.show_image_title_bar);
        // Top padding equal to the status bar height keeps the close and delete buttons below the
        // status bar.
        showImageTitleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        PartnerImageInterface.getPartnerImage().loadImage(this, mImageUrl, imageView, R.drawable.tt_default_album_grid_image);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageActivity.this.finish();
            }
        });
        // TextUtils.isEmpty treats both null and an empty id as no id.
        if (TextUtils.isEmpty(mId)) {
            rootView.findViewById(R.id.iv_delete_title_bar_common).setVisibility(View.GONE);
        }else {
            rootView.findViewById(R.id.iv_delete_title_bar_common).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialogFragment dialog = new CommonDialogFragment();
                    Bundle feedBundle = new Bundle();
                    feedBundle.putInt("type", 1);
                    feedBundle.putBoolean("cancelable", true);
                    feedBundle.putString("content", "确认删除该附件？");
                    feedBundle.putString("positive string", "确认");
                    feedBundle.putString("negative string", "取消");
                    dialog.setArguments(feedBundle);
                    dialog.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
                        @Override
                        public void onDialogPositiveClick(CommonDialogFragment dialog) {

                            // Only the id travels with the event. The viewer does not wait for any
                            // deletion result and finishes at once, so the outcome becomes visible
                            // only in the subscriber's screen.
                            EventBus.getDefault().post(new DeleteAnnexEvent(mId));
                            ShowImageActivity.this.finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogNegativeClick(CommonDialogFragment dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "delete");
                }
            });
        }
    }

    @Override
    protected void initData() {
    }
}
