/*
 * Lets the user write a new follow-up remark or edit an existing one, then sends it to the server.
 * initParams reads a record id, any existing text and an optional follow-up id from the bundle,
 * and initViews puts that text in the editor. A text watcher colors the save button by whether the
 * field holds text. Saving creates a remark when no follow-up id was given and updates the
 * existing one otherwise; on success it posts a RefreshFollowUpEvent and closes. Leaving with text
 * in the field, by either back route, first asks for confirmation in a dialog tagged "back".
 */
package com.quanotor.imerchants.modules.applications.follow;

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
import com.quanotor.imerchants.base.beans.eventbeans.RefreshFollowUpEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostContractWriteFollowUpBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 跟进界面写备注
 */
public class WriteFollowUpActivity extends BaseActivity implements View.OnClickListener, CommonDialogFragment.NoticeDialogListener {

    private EditText mContent;
    /**
     * Bundle values: params1 is the record id sent with every save, params2 is the text put into
     * the editor, and params3 is the follow-up id whose presence switches save() from create to
     * update.
     */
    private String mId;
    private String mContentInfo;
    private String mFollowId;
    private TextView mSave;

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_write_follow_up;
    }

    @Override
    protected void initParams(Bundle bundle) {
        mId = bundle.getString("params1");
        mContentInfo = bundle.getString("params2");
        mFollowId = bundle.getString("params3");
    }

    @Override
    protected void initViews(View view) {
        mContent = view.findViewById(R.id.followup_info);
        mContent.setHint("请输入备注内容");
        TextView title = view.findViewById(R.id.common_title_tv);
        title.setText("写备注");
        mSave = view.findViewById(R.id.tv_more_title_bar_common);
        mSave.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        // The layout brings its own title bar, so it is padded down by the status-bar height to
        // sit below the status bar.
        view.findViewById(R.id.title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only changes the button color: a field holding just spaces still turns it
                // to the primary color, while save() rejects that text after trimming.
                if (s.toString().length()>0){
                    mSave.setTextColor(getResources().getColor(R.color.partner_primary_color));
                }else {
                    mSave.setTextColor(getResources().getColor(R.color.partner_999999));
                }
            }
        });
        // Set after the watcher is attached, so the text from params2 also runs afterTextChanged
        // and gives the button its starting color.
        mContent.setText(mContentInfo);
    }

    @Override
    protected void initData() {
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
        // The system back key goes through the same unsaved-text check as the title bar's back
        // button instead of finishing at once.
        goBack();
    }

    private void goBack() {
        // Any text counts, including text from params2 that was never edited.
        if (mContent.getEditableText().toString().length() > 0) {
            CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
            Bundle args1 = new Bundle();
            args1.putInt("type", 1);
            args1.putBoolean("cancelable", true);
            args1.putString("content", "备注内容尚未保存，请确认是否返回？");
            args1.putString("positive string", "确定");
            args1.putString("negative string", "取消");
            commonDialogFragment.setArguments(args1);
            // The tag "back" is what onDialogPositiveClick switches on to tell which dialog was
            // confirmed.
            commonDialogFragment.show(getSupportFragmentManager(), "back");
        } else {
            finish();
        }
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment commonDialogFragment) {
        // requireNonNull throws if a dialog arrives here without a tag; tags other than "back"
        // fall through and leave the dialog open.
        switch (Objects.requireNonNull(commonDialogFragment.getTag())) {
            case "back":
                commonDialogFragment.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment commonDialogFragment) {
        commonDialogFragment.dismiss();
    }

    private void save() {
        String trimmedText = mContent.getText().toString().trim();
        // Accepts 1 to 100 characters after trimming: "  abc  " passes as 3 characters, a field of
        // only spaces fails as 0, and 101 characters fail. The request itself carries the
        // untrimmed editor text.
        if (!TextUtils.isEmpty(trimmedText)&&trimmedText.length()<=100) {
            // No follow-up id means a new remark; otherwise the same bean, given setId(mFollowId),
            // goes to updateFollowup.
            if (TextUtils.isEmpty(mFollowId)) {
                PostContractWriteFollowUpBean postContractWriteFollowUpBean = new PostContractWriteFollowUpBean(mId, mContent.getEditableText().toString());
                ApplicationPostServiceManager.writeFollowUp(postContractWriteFollowUpBean, new SimpleCallback<EmptyData>() {
                    @Override
                    public void onResponses(Response<Bean<EmptyData>> response) {
                        if (response != null && response.body() != null) {
                            // The server message is shown for both outcomes. Only a successful
                            // body notifies and closes the screen, so a rejected save keeps the
                            // text for another try.
                            ToastUtil.showShort(response.body().getMsg());
                            if (response.body().isSuccess()) {
                                // Notifies EventBus subscribers of RefreshFollowUpEvent before
                                // this screen closes.
                                EventBus.getDefault().post(new RefreshFollowUpEvent());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailures(ApiException je) {
                        // A request failure keeps the screen open; the raw message is logged and
                        // the display message is shown.
                        PartnerLogger.d(je.getMessage());
                        ToastUtil.showShort(je.getDisplayMessage());
                    }
                });
            } else {
                PostContractWriteFollowUpBean postContractWriteFollowUpBean = new PostContractWriteFollowUpBean(mId, mContent.getEditableText().toString());
                postContractWriteFollowUpBean.setId(mFollowId);
                ApplicationPostServiceManager.updateFollowup(postContractWriteFollowUpBean, new SimpleCallback<EmptyData>() {
                    @Override
                    public void onResponses(Response<Bean<EmptyData>> response) {
                        if (response != null && response.body() != null) {
                            ToastUtil.showShort(response.body().getMsg());
                            if (response.body().isSuccess()) {
                                EventBus.getDefault().post(new RefreshFollowUpEvent());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailures(ApiException je) {
                        PartnerLogger.d(je.getMessage());
                        ToastUtil.showShort(je.getDisplayMessage());
                    }
                });
            }
        }else {
            ToastUtil.showShort("备注内容字数范围为1-100字");
        }
    }
}
