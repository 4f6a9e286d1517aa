/*
 * Loads and shows a paged list of reminders for the status given in "params1", with
 * pull-to-refresh and load-more on PartnerRefreshLayout. Each successful load posts the total as a
 * RefreshCustomerRemindCountEvent for the host tabs. The row icons open a call sheet, the customer
 * detail screen, or a confirm dialog that carries the reminder. A positive click calls the
 * complete or delete service and reports success over EventBus, and onMainThreadEventReceived
 * answers by reloading or by removing the item locally. setListeners uses mAdapter, so initData
 * has to run before it.
 */
package com.quanotor.imerchants.modules.workbench.investmentremind;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.CustomerRemindDeleteEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerRemindCountEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerRemindListEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteCustomerRemindBean;
import com.quanotor.imerchants.base.beans.postbeans.PostInvestmentRemind;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateRemindStatus;
import com.quanotor.imerchants.base.beans.postbeans.ResInvestmentRemind;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class InvestmentRemindFragment extends BaseFragment implements CommonDialogFragment.NoticeDialogListener {

    /**
     * Bundle key under which the confirm dialogs carry the reminder they act on, read back in
     * onDialogPositiveClick.
     */
    private static final String REMIND = "remind";
    /**
     * Reminder status this list shows (0 or 1), sent with every list request and with every count
     * event this fragment posts.
     */
    private int status;
    private RecyclerView mRcyInvestmentRemind;
    private InvestmentRemindAdapter mAdapter;
    private List<ResInvestmentRemind.InvestmentRemind> investmentReminds;
    /**
     * Zero-based index of the last requested page; each page asks for pageSize rows.
     */
    private int pageNum;
    private int pageSize = 20;
    private PartnerRefreshLayout refreshLayout;
    /**
     * Total reported for status 1, kept so that a deletion can lower the tab count without a new
     * request.
     */
    private int completeNum;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_investment_remind;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Reads the status set by the activity; Bundle.getInt yields 0 when the key is absent.
        status = bundle.getInt("params1");
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (PartnerRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mRcyInvestmentRemind = (RecyclerView) rootView.findViewById(R.id.rcy_investment_remind);
        mRcyInvestmentRemind.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // The adapter is built on this list, and every later change mutates this same list and
        // then calls notifyDataSetChanged.
        investmentReminds = new ArrayList<>();
        mAdapter = new InvestmentRemindAdapter(investmentReminds);
        mRcyInvestmentRemind.setAdapter(mAdapter);
        getCustomerRemindList(true);
    }

    private void getCustomerRemindList(final boolean isRefresh) {
        // A refresh starts again at page 0 and a load-more moves one page on. After a refresh and
        // two load-mores pageNum is 2; a failed third load-more steps it back to 2 in onFailures,
        // so a retry asks for page 3 again.
        if (isRefresh) {
            pageNum = 0;
        } else {
            ++pageNum;
        }
        CRMPostServiceManager.getCustomerRemindList(new PostInvestmentRemind(pageNum, pageSize, status), new SimpleCallback<ResInvestmentRemind>() {
            @Override
            public void onResponses(Response<Bean<ResInvestmentRemind>> response) {
                // Both finish calls run whichever gesture started the request, so the header or
                // footer stops spinning in every response path.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        ResInvestmentRemind resInvestmentRemind = response.body().getData();
                        if (resInvestmentRemind != null) {
                            // The count goes out on every successful response with data, so each
                            // reload updates the tab; e.g. a total of 120 for status 0 shows as
                            // "待处理(99+)".
                            EventBus.getDefault().post(new RefreshCustomerRemindCountEvent(resInvestmentRemind.getTotal(), status));
                            if (status == 1) {
                                completeNum = resInvestmentRemind.getTotal();
                            }
                        }
                        // Old rows are cleared only after a successful response, so a failed
                        // refresh leaves the previous list on screen.
                        if (isRefresh) {
                            investmentReminds.clear();
                        }
                        if (resInvestmentRemind != null && resInvestmentRemind.getList() != null && resInvestmentRemind.getList().size() > 0) {
                            // A page shorter than pageSize is taken as the last one. With 20 asked
                            // for and 7 returned, load-more is turned off; exactly 20 leaves it
                            // on, and an empty next page then turns it off in the else branch.
                            if (resInvestmentRemind.getList().size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            investmentReminds.addAll(resInvestmentRemind.getList());
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An unsuccessful body shows the server message and leaves the list
                        // unchanged; a null response or body does nothing beyond stopping the
                        // spinners.
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // Only a load-more moved pageNum forward, so only a load-more is stepped back.
                if (!isRefresh) {
                    --pageNum;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCustomerRemindList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is fetched 500 ms after the load-more gesture, posted on the
                // refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCustomerRemindList(false);
                    }
                }, 500);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes investmentReminds, the same list the adapter shows.
                switch (view.getId()) {
                    case R.id.img_call_phone://拨打电话
                        callPhone(investmentReminds.get(position));
                        break;
                    case R.id.tv_customer_name://客户名称
                        Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // CustomerDetailActivity receives the customer id as a string under
                        // "params1".
                        bundle.putString("params1", String.valueOf(investmentReminds.get(position).getCustomerId()));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        break;
                    case R.id.img_delete_investment_remind://完成客户提醒事项或者删除客户提醒事项
                        // The bounds check skips clicks on a position that is no longer in the
                        // list. Status 0 asks to complete the reminder and status 1 asks to delete
                        // it; other statuses do nothing.
                        if (position < investmentReminds.size()) {
                            if (investmentReminds.get(position).getStatus() == 0) {
                                remindComplete(investmentReminds.get(position));
                            } else if (investmentReminds.get(position).getStatus() == 1) {
                                deleteRemind(investmentReminds.get(position));
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Lists each contact as "name,contact" in a bottom sheet with a cancel button. Picking one
     * dismisses the sheet and requests CALL_PHONE through XXPermissions. Once the permission is
     * granted, the chosen contact's value opens the dialer with a tel: URI; ACTION_DIAL fills in
     * the number but does not place the call. With no contacts, only a toast is shown.
     */
    private void callPhone(ResInvestmentRemind.InvestmentRemind investmentRemind) {
            if (investmentRemind.getCustomerContactList() != null
                    && investmentRemind.getCustomerContactList().size() > 0) {
                PartnerBottomSheet.BottomListSheetBuilder builder = new PartnerBottomSheet.BottomListSheetBuilder(getActivity());
                for (ResInvestmentRemind.CustomerContact contact : investmentRemind.getCustomerContactList()) {
                    builder.addItem(contact.getContactName() + "," + contact.getContactContext());
                }
                PartnerBottomSheet normalListSheet = builder
                        .setGravityCenter(false)
                        .setAddCancelBtn(true)
                        .setOnSheetItemClickListener(new PartnerBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(PartnerBottomSheet dialog, View itemView, final int position, String tag) {
                                dialog.dismiss();
                                XXPermissions.with(getActivity())
                                        .constantRequest()
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> permissions, boolean isAll) {
                                                // The sheet position matches the contact list order
                                                // because the items were added by iterating that
                                                // list. String.valueOf turns a null contact value
                                                // into "null", which the digit check below rejects.
                                                String mobile = String.valueOf(investmentRemind.getCustomerContactList().get(position).getContactContext());
                                                if (!TextUtils.isEmpty(mobile)){
                                                    mobile = mobile.replace("", "");
                                                }
                                                // only dial numbers made up of digits
                                                if(!mobile.matches("^[0-9]+$")){
                                                    // Values with spaces, dashes or a leading + fail the
                                                    // pattern, as does an empty string, and the method
                                                    // then returns with no message to the user.
                                                    return;
                                                }
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                Uri data = Uri.parse("tel:" + mobile);
                                                intent.setData(data);
                                                getContext().startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                            }

                                            @Override
                                            public void noPermission(List<String> permissions, boolean isNever) {
                                                ToastUtil.showShort("没有拨打电话权限，请前往权限管理授予");
                                            }
                                        });
                            }
                        })
                        .build();
                normalListSheet.show();
            } else {
                ToastUtils.showShort("暂无客户联系人号码");
            }
    }

    //完成提醒事项
    private void remindComplete(ResInvestmentRemind.InvestmentRemind investmentReminds) {
        // Opens a cancelable confirm dialog that carries the reminder under REMIND. Its tag "完成提醒"
        // is the key onDialogPositiveClick matches, so the two strings must stay identical. The
        // parameter is a single reminder, shadowing the list field of the same name.
        CommonDialogFragment cusDialog = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putBoolean("cancelable", true);
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        bundle.putString("title", "");
        bundle.putSerializable(REMIND, investmentReminds);
        bundle.putString("content", "确认已完成该提醒事项？");
        cusDialog.setArguments(bundle);
        cusDialog.setNoticeListener(this);
        cusDialog.show(getFragmentManager(), "完成提醒");
    }

    //删除提醒事项
    private void deleteRemind(ResInvestmentRemind.InvestmentRemind investmentReminds) {
        // Same dialog as remindComplete, but with the delete prompt and the tag "删除提醒", which
        // routes the positive click to the delete service.
        CommonDialogFragment cusDialog = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putBoolean("cancelable", true);
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        bundle.putString("title", "");
        bundle.putSerializable(REMIND, investmentReminds);
        bundle.putString("content", "确认删除该提醒事项？");
        cusDialog.setArguments(bundle);
        cusDialog.setNoticeListener(this);
        cusDialog.show(getFragmentManager(), "删除提醒");
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent rxEvent) {
        // Completing a reminder posts this event, and the list is reloaded from page 0 rather than
        // patched, which also re-posts its count.
        if (rxEvent instanceof RefreshCustomerRemindListEvent) {
            getCustomerRemindList(true);
        } else if (rxEvent instanceof CustomerRemindDeleteEvent) {
            // Only the status-1 list handles deletions, since only its rows offer delete. The
            // count is lowered by one and re-posted without a request, e.g. a total of 5 becomes a
            // label of 4, and then the reminder from the event is removed.
            if (status == 1) {
                completeNum--;
                EventBus.getDefault().post(new RefreshCustomerRemindCountEvent(completeNum, status));
                if (investmentReminds != null && !investmentReminds.isEmpty()) {
                    investmentReminds.remove(((CustomerRemindDeleteEvent) rxEvent).getInvestmentRemind());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onDialogPositiveClick(final CommonDialogFragment dialog) {
        // The dialog's tag, set in remindComplete or deleteRemind, selects the action, and the
        // reminder comes back from the dialog arguments. The dialog stays open until the request
        // returns, and each callback dismisses it.
        if ("删除提醒".equals(dialog.getTag())) {
            final ResInvestmentRemind.InvestmentRemind investmentRemind =(ResInvestmentRemind.InvestmentRemind) dialog.getArguments().getSerializable(REMIND);
            CRMPostServiceManager.deleteCustomerRemind(new PostDeleteCustomerRemindBean(investmentRemind.getId()),
                    new SimpleCallback<EmptyData>() {
                        @Override
                        public void onResponses(Response<Bean<EmptyData>> response) {
                            dialog.dismiss();
                            if (response != null && response.body() != null) {
                                if (response.body().isSuccess()) {
                                    // Success is broadcast rather than applied here; the status-1
                                    // fragment removes the item and lowers its count in
                                    // onMainThreadEventReceived.
                                    EventBus.getDefault().post(new CustomerRemindDeleteEvent(investmentRemind));
                                } else {
                                    ToastUtil.showShort(response.body().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailures(ApiException e) {
                            dialog.dismiss();
                            PartnerLogger.d(e.getMessage());
                            // Failures are logged and shown as a toast, and the list stays as it
                            // was.
                            ToastUtil.showShort(e.getDisplayMessage());
                        }
                    });
        } else if ("完成提醒".equals(dialog.getTag())) {
            ResInvestmentRemind.InvestmentRemind remind = (ResInvestmentRemind.InvestmentRemind) dialog.getArguments().getSerializable(REMIND);
            CRMPostServiceManager.updateInvestmentRemindStatus(new PostUpdateRemindStatus(remind.getId())
                    , new SimpleCallback<EmptyData>() {
                        @Override
                        public void onResponses(Response<Bean<EmptyData>> response) {
                            dialog.dismiss();
                            if (response != null && response.body() != null) {
                                if (response.body().isSuccess()) {
                                    // Completion makes each receiving list reload, so the item
                                    // leaves the status-0 list and that list's count is refreshed.
                                    EventBus.getDefault().post(new RefreshCustomerRemindListEvent());
                                } else {
                                    ToastUtil.showShort(response.body().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailures(ApiException e) {
                            dialog.dismiss();
                            PartnerLogger.d(e.getMessage());
                            ToastUtil.showShort(e.getDisplayMessage());
                        }
                    });
        }
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        // Cancel only closes the dialog, and nothing is sent.
        dialog.dismiss();
    }
}
