/*
 * Shows one contract's details as a sectioned list with three tabs kept in step with scrolling,
 * and lets a reviewer pass or reject the contract. initData hands the shared mData list to the
 * adapter and requests the detail for the id read in initParams. processData rebuilds mData as one
 * title row per section followed by grouped rows, and records each title's index in
 * sectionPositions. Tab taps smooth-scroll to those indices, scrolling selects the tab whose
 * section holds the first visible row, and isScroll stops the two from feeding back into each
 * other. Flags and ids from the response later drive the lazily built more-options popup and the
 * review request.
 */
package com.quanotor.imerchants.modules.applications;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.eventbeans.ProcessReviewEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessReview;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AgreementDetailActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {
    /**
     * Dialog tags; onDialogPositiveClick reads them back to tell a pass from a rejection.
     */
    private static final String REVIEW_FAILED = "review_failed";
    private static final String REVIEW_PASS = "review_pass";
    /**
     * Contract id taken from "params1"; it is sent with the detail request and passed on to the
     * surrender screen.
     */
    String id;
    private RecyclerView mRecyclerView;
    private AgreementDetailAdapter mAdapter;
    /**
     * Owned here and handed to the adapter as is; processData clears and refills it in place, so
     * the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<AgreementListBean> mData = new ArrayList<>();

    private XTabLayout mTabTitle;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.SmoothScroller mSmoothScroller;
    /**
     * Adapter index of each section's title row, one slot per tab; written in processData and read
     * by tab selection and scroll tracking.
     */
    private int[] sectionPositions = new int[3];
    /**
     * True while the list is dragging or settling; while it is true, onTabSelected starts no
     * smooth scroll, so tabs picked by onScrolled do not send the list somewhere else.
     */
    private boolean isScroll = false;
    /**
     * Built on first open and then reused; the surrender listener reaches it through the activity
     * to dismiss it.
     */
    PopupWindow mMoreOperationPopupWindow;
    /**
     * Flags from the response's operate-button part; they decide which popup entries are visible,
     * and myAudit also shows or hides the review buttons.
     */
    private boolean auditProgress;
    private boolean surrender;
    private boolean preContract;
    private boolean myAudit;
    /**
     * Identifies the contract in the review request.
     */
    private String serialNo;
    /**
     * Read by the original-agreement listener, which opens this same screen again for this id.
     */
    String preContractId;

    @Override
    protected int bindTitleBarType() {
        setTitle("合同详情");
        setTitleBarRightButtonType(1);
        setTitleBarRightIcon(R.drawable.nav_more_icon);
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    protected void initParams(Bundle intentData) {
        // "params1" is the key the listeners in this package use when they start this activity.
        id = intentData.getString("params1");
    }

    @Override
    protected void initViews(View mContentView) {
        mRecyclerView = findViewById(R.id.rv_activity_agreement_detail);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new AgreementDetailItemDecoration());
        initTabLayout();
        // One scroller is reused for every tab tap; SNAP_TO_START brings the target row's top to
        // the top of the list instead of scrolling only far enough to show it.
        mSmoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    protected void initData() {
        // The request below fills mData asynchronously; until it answers, the adapter shows an
        // empty list.
        mAdapter = new AgreementDetailAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        getAgreementDetail();

    }

    @Override
    protected void setListeners() {
        mTabTitle.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (isScroll) {
                    //手动移动recyclerView的过程中，不滚动recyclerView
                    return;
                }
                // Example: with sectionPositions {0, 4, 9}, tapping the third tab smooth-scrolls
                // to adapter index 9.
                mSmoothScroller.setTargetPosition(sectionPositions[mTabTitle.getSelectedTabPosition()]);
                mLayoutManager.startSmoothScroll(mSmoothScroller);

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();

                // Example with sectionPositions {0, 4, 9}: first 2 selects tab 0; first 5 selects
                // tab 1, unless the last visible row is past 9 and is the final item, which
                // selects tab 2; first 9 or more selects tab 2.
                if (first >= sectionPositions[0] && first < sectionPositions[1]) {
                    XTabLayout.Tab tabAt = mTabTitle.getTabAt(0);
                    // The isSelected check avoids reselecting the same tab on every scroll frame.
                    if (tabAt != null && !tabAt.isSelected()) {
                        tabAt.select();
                    }
                    return;
                } else if (first >= sectionPositions[1] && first < sectionPositions[2]) {
                    if (lastPosition > sectionPositions[2] && lastPosition == mData.size() - 1) {
                        // the list end is reached, so the last section is shown as selected
                        XTabLayout.Tab tabAt1 = mTabTitle.getTabAt(2);
                        if (tabAt1 != null && !tabAt1.isSelected()) {
                            tabAt1.select();
                        }
                    } else {
                        XTabLayout.Tab tabAt1 = mTabTitle.getTabAt(1);
                        if (tabAt1 != null && !tabAt1.isSelected()) {
                            tabAt1.select();
                        }
                    }

                    return;
                } else if (first >= sectionPositions[2]) {
                    XTabLayout.Tab tabAt = mTabTitle.getTabAt(2);
                    if (tabAt != null && !tabAt.isSelected()) {
                        tabAt.select();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle clears the flag; dragging and settling both set it, including the settling
                // caused by a tab tap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }
        });
        findViewById(R.id.tv_review_failed_activity_agreement_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewDialog(false);
            }
        });
        findViewById(R.id.tv_review_pass_activity_agreement_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewDialog(true);
            }
        });
    }


    /**
     * The tag is the only thing that carries pass versus reject through to onDialogPositiveClick.
     */
    private void showReviewDialog(boolean pass) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putBoolean("cancelable", false);
        bundle.putString("title", "审核意见");
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), pass ? REVIEW_PASS : REVIEW_FAILED);
    }

    @Override
    public void onTitleBarRightIconClick(View view) {
        super.onTitleBarRightIconClick(view);
        // Drops the popup down from the title-bar icon.
        openEditPopupWindow(view);
    }

    private void initTabLayout() {
        mTabTitle = findViewById(R.id.tl_activity_agreement_detail);
        mTabTitle.addTab(mTabTitle.newTab().setText("合同摘要"));
        mTabTitle.addTab(mTabTitle.newTab().setText("基本信息"));
        mTabTitle.addTab(mTabTitle.newTab().setText("条款信息"));
    }

    /**
     * Chooses spacing from the item root's view id: info rows and title rows get 15dp side
     * margins, and any other view leaves outRect as it was passed in.
     */
    public static class AgreementDetailItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemId = view.getId();
            switch (itemId) {
                case R.id.cl_item_info_agreement_detail_adapter:
                    int left = ConvertUtils.dp2px(15);
                    int top = ConvertUtils.dp2px(8);
                    int right = ConvertUtils.dp2px(15);
                    int bottom = 0;
                    // Only the final adapter item gets a bottom margin; other info rows get 0, so
                    // consecutive rows are separated only by their 8dp top.
                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                        bottom = ConvertUtils.dp2px(15);
                    }
                    outRect.set(left, top, right, bottom);
                    break;
                // Title rows get a 15dp top, larger than the 8dp between info rows, and no bottom
                // margin.
                case R.id.cl_item_title_agreement_detail_adapter:
                    outRect.set(ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), 0);
                    break;
            }
        }
    }

    private void getAgreementDetail() {
        ApplicationPostServiceManager.getAgreementDetail(new PostIdBean(id), new SimpleCallback<ResAgreementDetail>() {

            @Override
            public void onResponses(Response<Bean<ResAgreementDetail>> response) {
                // A null response or body is ignored without feedback; an unsuccessful body shows
                // the server's message.
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        ResAgreementDetail detail = response.body().getData();
                        processData(detail);
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // Network or parsing failures are logged and shown; mData stays as it was.
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    private void processData(ResAgreementDetail detail) {
        List<ResAgreementDetail.CommonListBean> commonList = detail.getCommonList();
        // A missing or empty section list returns before anything changes, so earlier rows, flags
        // and positions remain.
        if (commonList == null || commonList.isEmpty()) {
            return;
        }
        ResAgreementDetail.OperateButtonBean operateButton = detail.getOperateButton();
        // Without an operate-button part, the flags keep their previous values (false before any
        // load) and the review buttons keep the visibility the layout gave them.
        if (operateButton != null) {
            ResAgreementDetail.OperateButtonBean operateButton1 = detail.getOperateButton();
            auditProgress = operateButton1.isAuditProgress();
            surrender = operateButton1.isSurrender();
            preContract = operateButton1.isPreContract();
            myAudit = operateButton1.isMyAudit();
            findViewById(R.id.group_review_options_activity_agreement_detail).setVisibility(myAudit ? View.VISIBLE : View.GONE);
        }
        serialNo = detail.getSerialNo();
        preContractId = detail.getPreContractId();
        // Cleared before rebuilding so a repeated load replaces the rows instead of appending to
        // them.
        mData.clear();
        for (int i = 0; i < commonList.size(); i++) {
            ResAgreementDetail.CommonListBean commonListBean = commonList.get(i);
            AgreementListBean bean = new AgreementListBean(StringUtil.checkStrNotNull(commonListBean.getParentTitle(),""));
            mData.add(bean);
            // Example: if section 0's rows split into two groups, it occupies indices 0 to 2, so
            // section 1's title lands at 3 and sectionPositions begins {0, 3, ...}.
            sectionPositions[i] = mData.size() - 1;
            List<ResAgreementDetail.CommonListBean.RowListBean> rowList = commonListBean.getRowList();
            processList(rowList);
        }
        // The whole list is rebuilt, so a full refresh is used instead of ranged notifications.
        mAdapter.notifyDataSetChanged();
    }

    // splits the rows into groups, each new group starting at a row of type 1
    private void processList(List<ResAgreementDetail.CommonListBean.RowListBean> rowList) {
        List<ResAgreementDetail.CommonListBean.RowListBean> temp = new ArrayList<>();
        if (rowList == null || rowList.isEmpty()) {
            return;
        }
        int size = rowList.size();
        for (int i = 0; i < size; i++) {
            // A type-1 row closes the open group and starts a new one, except at index 0 where
            // nothing is open yet; types [1,2,2,1,2] give [r0,r1,r2] and [r3,r4], types [2,1] give
            // [r0] and [r1].
            if (i != 0 && rowList.get(i).getType() == 1) {
                mData.add(new AgreementListBean(temp));
                temp = new ArrayList<>();
            }
            temp.add(rowList.get(i));
            // The last row flushes the open group, which is never empty here because every pass
            // adds a row to temp.
            if (i == size - 1) {
                mData.add(new AgreementListBean(temp));
                break;
            }
        }
    }

    private void openEditPopupWindow(View anchor) {
        // The popup is built only on the first open, so the flag-driven entries reflect the values
        // at that moment and later loads do not change them.
        if (mMoreOperationPopupWindow == null) {
            View popupView = getPopupContentView();
            mMoreOperationPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Shown below the anchor and shifted 100dp to the left.
        mMoreOperationPopupWindow.showAsDropDown(anchor, ConvertUtils.dp2px(-100), 0);
    }

    private View getPopupContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_more_agreement_detail, null);
        // Each entry listener keeps this activity and reads its fields when clicked, so values
        // such as id and preContractId are taken at click time.
        view.findViewById(R.id.tv_agreement_history_view_more_agreement_detail).setOnClickListener(new AgreementDetailHistoryClickListener(this));
        view.findViewById(R.id.tv_rent_detail_view_more_agreement_detail).setOnClickListener(new AgreementDetailRentDetailClickListener(this));
        view.findViewById(R.id.group_review_process_view_more_agreement_detail).setVisibility(auditProgress ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_review_process_view_more_agreement_detail).setOnClickListener(new AgreementDetailTaskListClickListener(this));

        view.findViewById(R.id.group_leaseback_detail_view_more_agreement_detail).setVisibility(surrender ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_leaseback_detail_view_more_agreement_detail).setOnClickListener(new AgreementDetailSurrenderClickListener(this));

        view.findViewById(R.id.group_original_agreement_detail_view_more_agreement_detail).setVisibility(preContract ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_original_agreement_detail_view_more_agreement_detail).setOnClickListener(new AgreementDetailOriginalAgreementClickListener(this));

        // Remarks and attachments appear only when CacheUtil reports their menu path as enabled,
        // and only then do they get click listeners.
        if (!CacheUtil.getMenuShow("/contract/managerment/remark/list")) {
            view.findViewById(R.id.tv_remarks_view_more_agreement_detail).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_remarks_view_more_agreement_detail).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_remarks_view_more_agreement_detail).setOnClickListener(new AgreementDetailFollowUpClickListener(this));
        }
        if (!CacheUtil.getMenuShow("/contract/managerment/adjunct/list")) {
            view.findViewById(R.id.tv_attachment_manager_view_more_agreement_detail).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_attachment_manager_view_more_agreement_detail).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_attachment_manager_view_more_agreement_detail).setOnClickListener(new AgreementDetailAnnexClickListener(this));
        }
        return view;
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        // A dialog without a tag leaves here before dismiss is reached.
        if (TextUtils.isEmpty(dialog.getTag())) {
            return;
        }
        // The tag picks the review type, 1 for pass and 2 for reject; a null remark is sent as an
        // empty string.
        switch (dialog.getTag()) {
            case REVIEW_PASS:
                agreementReview(1, StringUtil.checkStrNotNull(dialog.getEditTextStr(), ""));
                break;
            case REVIEW_FAILED:
                agreementReview(2, StringUtil.checkStrNotNull(dialog.getEditTextStr(), ""));
                break;
            default:
                break;
        }
        // Dismissed right after the request starts; its result arrives later in agreementReview's
        // callback.
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    private void agreementReview(int type, String remark) {
        // Uses the serialNo from the last processData; it is null if the detail never loaded.
        ApplicationPostServiceManager.processReview(new PostProcessReview(serialNo, type, remark), new SimpleCallback<EmptyData>() {

            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // On success other screens receive a ProcessReviewEvent and this one
                        // closes; the server message is shown in either case.
                        EventBus.getDefault().post(new ProcessReviewEvent());
                        AgreementDetailActivity.this.finish();
                    }
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }
}
