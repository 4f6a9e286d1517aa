/*
 * Edits the text of a follow-up record and saves it to the server. It creates a new record, or
 * updates an existing one when an existing follow-up id was passed in. The save button in the
 * title bar changes colour as the text becomes empty or non-empty. Leaving with any text in the
 * box opens a confirmation dialog whose positive button closes the screen. A successful save posts
 * a sticky RefreshCustomerEvent before finishing, so a listening screen can reload even if it
 * subscribes after the event is sent.
 */
package com.quanotor.imerchants.modules.crm.follow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostWriteFollowUpBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class WriteFollowUpActivity extends BaseActivity implements View.OnClickListener,CommonDialogFragment.NoticeDialogListener{
    private TextView mSave;
    private EditText mContent;
    /**
     * Id of the record the follow-up belongs to; it is sent in both the create and the update
     * request.
     */
    private String mId;
    private String mContentInfo;
    /**
     * Existing follow-up id; when it is empty or null, save creates a new record.
     */
    private String mFollowId;
    private int mType;

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_write_follow_up;
    }

    @Override
    protected void initParams(Bundle parms) {
        mId = parms.getString("params1");
        mContentInfo = parms.getString("params2");
        mFollowId = parms.getString("params3");
        // The type is 1 when the caller gives no params4.
        mType = parms.getInt("params4",1);
    }

    @Override
    protected void initViews(View parentView) {
        mContent = parentView.findViewById(R.id.followup_info);
        mSave = parentView.findViewById(R.id.tv_more_title_bar_common);
        mSave.setOnClickListener(this);
        parentView.findViewById(R.id.back).setOnClickListener(this);
        parentView.findViewById(R.id.title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() > 0) {
                    mSave.setTextColor(getResources().getColor(R.color.partner_primary_color));
                } else {
                    mSave.setTextColor(getResources().getColor(R.color.partner_999999));
                }
            }
        });

        // The text is set after the watcher is attached, so the save button colour matches any
        // prefilled text straight away.
        mContent.setText(mContentInfo);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onTitleBarRightIconClick(View v) {

        super.onTitleBarRightIconClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.tv_more_title_bar_common:
                save();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same text check as the back arrow instead of closing at
        // once.
        goBack();
    }

    private void goBack() {
        // Any text at all, even prefilled and unchanged, brings up the confirmation.
        if (mContent.getEditableText().toString().length() > 0) {

            final CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("cancelable",true);
            bundle.putString("content", "跟进内容尚未保存，请确认是否返回？");
            bundle.putString("positive string", "确定");
            bundle.putString("negative string", "取消");
            commonDialogFragment.setArguments(bundle);
            // The tag back is what onDialogPositiveClick matches before it finishes the screen.
            commonDialogFragment.show(getSupportFragmentManager(), "back");


        } else {
            finish();
        }
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        // Only the back dialog finishes the screen; a positive click on a dialog with any other
        // tag does nothing.
        switch (Objects.requireNonNull(dialog.getTag())) {
            case "back":
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    private void save() {
        // Validation uses the trimmed text, so input of only spaces counts as empty; empty input
        // or more than 500 characters is refused with a toast.
        String info = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(info) || info.length() > 500) {
            ToastUtil.showShort("跟进内容字数范围为1-500字");
            return;
        }
        if (TextUtils.isEmpty(mFollowId)) {//新增
            // The request body carries the untrimmed editor text, not the trimmed value that was
            // validated.
            CRMPostServiceManager.writeFollowUp(new PostWriteFollowUpBean(mId, mContent.getEditableText().toString(),mType), new SimpleCallback<EmptyData>() {
                        @Override
                        public void onResponses(Response<Bean<EmptyData>> response) {
                            if (response == null || response.body() == null) {
                                return;
                            }

                            // The server message is shown whether or not the call succeeded; only
                            // success sends the refresh event and closes the screen.
                            ToastUtil.showShort(response.body().getMsg());
                            if (response.body().isSuccess()) {
                                EventBus.getDefault().postSticky(new RefreshCustomerEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onFailures(ApiException e) {
                            PartnerLogger.d(e.getMessage());
                            ToastUtil.showShort(e.getDisplayMessage());
                        }
                    });
        } else {//编辑

            PostWriteFollowUpBean bean=new PostWriteFollowUpBean(mId, mContent.getEditableText().toString(),mType);
            // The update bean is built the same way as the create bean, plus the existing
            // follow-up id.
            bean.setId(mFollowId);
            CRMPostServiceManager.updateFollowup(bean, new SimpleCallback<EmptyData>() {

                @Override
                public void onResponses(Response<Bean<EmptyData>> response) {
                    if (response == null || response.body() == null) {
                        return;
                    }

                    ToastUtil.showShort(response.body().getMsg());
                    if (response.body().isSuccess()) {
                        EventBus.getDefault().postSticky(new RefreshCustomerEvent());
                        finish();
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    // On failure the screen stays open with the text kept, so the user can save
                    // again.
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });

        }
    }
}
