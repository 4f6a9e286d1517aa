/*
 * Shows the detail of one notice, identified by an id passed in as "params1".
 * getMessageInformationDetail posts that id through WorkBenchPostServiceManager and is the single
 * loading path. It runs from initData, after a pull-to-refresh and on a tap of the reload view.
 * Its callback stops the refresh animation and switches between the detail layout and the error
 * layout. On a failed answer or call it also shows a toast. Because the request reads noticeId and
 * the callback writes into the views, initParams and initViews must have run before any load
 * starts.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.beans.postbeans.PostMessageDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResMessageDetail;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.workbench.WorkBenchPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import retrofit2.Response;

/*公告详情*/

public class MessageNoticeDetailActivity extends BaseActivity {

    private TextView mNoticeTitle;
    private TextView mNoticeType;
    private TextView mNoticeTime;
    private TextView mNoticeContent;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    /**
     * Sent unchanged in every PostMessageDetail request. It stays null if the bundle has no
     * "params1" entry.
     */
    private String noticeId;
    private TextView mTvReload;
    private RelativeLayout mLayoutError;
    private RelativeLayout mNoticeDetail;

    @Override
    protected int bindTitleBarType() {
        setTitle("公告详情");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_message_notice_detail;
    }

    @Override
    protected void initParams(Bundle params) {
        noticeId = params.getString("params1");
    }

    @Override
    protected void initViews(View viewById) {
        mPartnerRefreshLayout = findViewById(R.id.prl_message_notice);
        mNoticeContent = findViewById(R.id.tv_notice_content);
        mNoticeTime = findViewById(R.id.tv_notice_time);
        mNoticeTitle = findViewById(R.id.tv_notice_title);
        mNoticeType = findViewById(R.id.tv_notice_type);
        mTvReload = findViewById(R.id.tv_reload);
        mLayoutError = findViewById(R.id.layout_error);
        mNoticeDetail = findViewById(R.id.rl_notice_detail);
        // A detail page has nothing to page through, so only pull-to-refresh stays enabled.
        mPartnerRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        getMessageInformationDetail();
    }

    @Override
    protected void setListeners() {
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //从服务器获取数据
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessageInformationDetail();
                    }
                }, 500);
            }
        });

        mTvReload.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                getMessageInformationDetail();
            }
        });
    }

    /*请求服务器获取消息详情，显示*/
    final void getMessageInformationDetail() {
        PostMessageDetail postMessageDetail = new PostMessageDetail(noticeId);
        WorkBenchPostServiceManager.getMessageInformationDetail(postMessageDetail, new SimpleCallback<ResMessageDetail>() {
            @Override
            public void onResponses(Response<Bean<ResMessageDetail>> response) {
                // Stops the spinner on every response. If the response or its body is null,
                // nothing else changes, and the page keeps whichever layout it last showed.
                mPartnerRefreshLayout.finishRefresh();
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        mLayoutError.setVisibility(View.GONE);
                        mNoticeDetail.setVisibility(View.VISIBLE);
                        ResMessageDetail data = response.body().getData();
                        // A successful answer with null data still shows the detail layout. It
                        // keeps whatever text was set by an earlier load.
                        if (data != null) {
                            mNoticeTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                            String textContent = TextUtils.isEmpty(data.getContent()) ? "" : data.getContent();
                            //支持html文本
                            Spanned spanned = Html.fromHtml(textContent);
                            mNoticeContent.setText(spanned);
                            //解决超链接打不开问题
                            mNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
                            // A null type leaves the previous label in place. A type of 0 shows
                            // "更新通知", and any other non-null value shows "运营通知".
                            if (data.getType() != null) {
                                mNoticeType.setText(data.getType() == 0 ? "更新通知" : "运营通知");
                            }
                            mNoticeTime.setText(!TextUtils.isEmpty(data.getCreateDate()) ? data.getCreateDate() : "");
                        }
                    } else {
                        // The server answered but reported failure. The detail layout is hidden in
                        // favour of the error layout, and the server's message is shown as a
                        // toast.
                        mPartnerRefreshLayout.finishRefresh();
                        mLayoutError.setVisibility(View.VISIBLE);
                        mNoticeDetail.setVisibility(View.GONE);
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // The request itself failed. This shows the same error layout, logs the raw
                // message and shows the exception's display message to the user.
                mPartnerRefreshLayout.finishRefresh();
                mLayoutError.setVisibility(View.VISIBLE);
                mNoticeDetail.setVisibility(View.GONE);
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }
}
