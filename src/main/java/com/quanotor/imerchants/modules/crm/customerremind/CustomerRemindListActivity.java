/*
 * Shows the reminders of one customer, whose id arrives as the long extra params1, and lets the
 * user add, edit or delete them. getCustomerRemindList posts that id through CRMPostServiceManager
 * and refills in place the list the adapter was built on. Pull-to-refresh, the error view's reload
 * and a RefreshCustomerRemindListEvent each call it again. Tapping a row's more icon stores that
 * row in resCustomerRemindListBean and opens a popup whose edit and delete listeners read it.
 * Delete passes through a confirmation dialog before the removal request is sent.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerRemindListEvent;
import com.quanotor.imerchants.base.beans.postbeans.EditCustomerRemind;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerRemindListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteCustomerRemindBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerRemindListBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerRemindListActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {

    private RecyclerView mRcyCustomerRemind;
    private PartnerRefreshLayout mPartnerRefreshLayout;
    private CustomerRemindListAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in initData, so it is only cleared, filled or
     * trimmed in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ResCustomerRemindListBean> resCustomerRemindListBeans = new ArrayList<>();
    /**
     * Package-private so both popup listeners can dismiss it; it is created on the first more-icon
     * tap and reused for later rows.
     */
    PopupWindow mMoreOperationPopupWindow;
    private long customerId;
    /**
     * The row whose more icon was tapped last; it stays null until then, and both the edit
     * listener and onDialogPositiveClick act on it.
     */
    ResCustomerRemindListBean resCustomerRemindListBean = null;

    @Override
    protected int bindTitleBarType() {
        setTitle(getString(R.string.remind));
        setTitleBarRightButtonType(1);
        setTitleBarRightIcon(R.drawable.nav_add_icon);
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_customer_remind_list;
    }

    @Override
    protected void initViews(View rootView) {
        mRcyCustomerRemind = (RecyclerView) findViewById(R.id.rcy_customer_remind);
        mRcyCustomerRemind.setLayoutManager(new LinearLayoutManager(this));
        mPartnerRefreshLayout = (PartnerRefreshLayout) findViewById(R.id.partner_refresh_layout);
        // The whole list comes back in one request, so only pull-to-refresh is enabled, and it
        // refetches everything.
        mPartnerRefreshLayout.setEnableLoadMore(false);
        mPartnerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCustomerRemindList();
            }
        });
    }

    @Override
    protected void initParams(Bundle params) {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Reads the customer id sent by the opener; every list request and every new reminder uses
        // it.
        customerId = bundle.getLong("params1");
        // mAdapter is created here and setListeners dereferences it, so initData must run before
        // setListeners.
        mAdapter = new CustomerRemindListAdapter(resCustomerRemindListBeans);
        mRcyCustomerRemind.setAdapter(mAdapter);
        getCustomerRemindList();
    }

    private void getCustomerRemindList() {
        CRMPostServiceManager.getCustomerRemindListById(new PostCustomerRemindListBean(customerId), new SimpleCallback<ArrayList<ResCustomerRemindListBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ResCustomerRemindListBean>>> response) {
                // Stops the refresh spinner first in both callbacks, so it ends even when the body
                // is missing and the method returns early.
                mPartnerRefreshLayout.finishRefresh();
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    // Replaces the contents rather than appending, so a refresh after an add or
                    // edit shows the server's current list without duplicates.
                    resCustomerRemindListBeans.clear();
                    resCustomerRemindListBeans.addAll(response.body().getData());
                    // An empty result shows the empty view, and notifyDataSetChanged still runs so
                    // rows from an earlier load disappear.
                    if (resCustomerRemindListBeans.isEmpty()) {
                        LoadingStatusUtils.showEmptyView(CustomerRemindListActivity.this, mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(response.body().getMsg());
                    // The error view's reload calls this method again with the same customer id.
                    LoadingStatusUtils.showErrorView(CustomerRemindListActivity.this, response.body().getMsg(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                        @Override
                        public void onReload() {
                            getCustomerRemindList();
                        }
                    });
                }
            }

            @Override
            public void onFailures(ApiException e) {
                mPartnerRefreshLayout.finishRefresh();
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
                LoadingStatusUtils.showErrorView(CustomerRemindListActivity.this, e.getDisplayMessage(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getCustomerRemindList();
                    }
                });
            }
        });
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the more icon, registered per row in the adapter's convert, is handled;
                // position indexes the shared list, which is the adapter's own data.
                switch (view.getId()) {
                    case R.id.img_more:
                        resCustomerRemindListBean = resCustomerRemindListBeans.get(position);
                        openEditPopupWindow(view);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        Bundle bundle = new Bundle();
        // Add path: the bean carries only customerId and params2 is 0, while the edit listener
        // sends 1 with a filled bean.
        bundle.putInt("params2", 0);
        EditCustomerRemind listBean = new EditCustomerRemind();
        listBean.setCustomerId(customerId);
        bundle.putSerializable("params1", listBean);
        go(EditCustomerRemindActivity.class, bundle);
    }

    /**
     * 创建编辑弹窗
     */
    private void openEditPopupWindow(View v) {
        if (mMoreOperationPopupWindow == null) {
            View contentView = getPopupContentView();
            mMoreOperationPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Anchored below the tapped icon and shifted left by 100 dp, converted to pixels for the
        // device's density.
        mMoreOperationPopupWindow.showAsDropDown(v, ConvertUtils.dp2px(-100), 0);
    }

    /**
     * 创建编辑内容view
     */
    private View getPopupContentView() {
        // Both listeners receive this activity so they can read resCustomerRemindListBean and
        // dismiss the popup.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.view_more_resource_detail, null);
        view.findViewById(R.id.tv_edit_view_more_resource_detail)
                .setOnClickListener(new CustomerRemindEditClickListener(this));
        view.findViewById(R.id.tv_delete_view_more_resource_detail)
                .setOnClickListener(new CustomerRemindDeleteClickListener(CustomerRemindListActivity.this));
        return view;
    }


    /**
     * Called by the delete listener; the reminder to delete is not put in the arguments, so
     * onDialogPositiveClick relies on resCustomerRemindListBean.
     */
    final void initMoreOperationDialog() {
        CommonDialogFragment callPopUp = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        //能否手动取消
        bundle.putBoolean("cancelable", true);
        //确定字符串按钮
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        bundle.putString("title", "删除");
        bundle.putString("content", "确认删除该提醒？");
        callPopUp.setArguments(bundle);
        callPopUp.show(getSupportFragmentManager(), "删除提醒");
    }

    /**
     * 删除提醒
     */
    @Override
    public void onDialogPositiveClick(final CommonDialogFragment dialog) {
        // Sends the id of the row chosen from the more icon; the local row is removed only when
        // the server reports success, and the dialog is dismissed on success, on an error message
        // and on failure.
        CRMPostServiceManager.deleteCustomerRemind(new PostDeleteCustomerRemindBean(resCustomerRemindListBean.getId()), new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    // Removes the chosen object from the shared list and redraws, without
                    // refetching the list from the server.
                    resCustomerRemindListBeans.remove(resCustomerRemindListBean);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                dialog.dismiss();
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment callPopUp) {
        callPopUp.dismiss();
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        //刷新提醒列表
        if (event instanceof RefreshCustomerRemindListEvent) {
            getCustomerRemindList();
        }
    }

}
