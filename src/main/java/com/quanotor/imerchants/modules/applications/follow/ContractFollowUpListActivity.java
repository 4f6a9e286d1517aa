/*
 * Shows the follow-up notes for one contract in a list loaded from
 * ApplicationPostServiceManager.getContractFollowList, using the contract id that arrives as
 * "params1". Tapping a row's more icon opens one shared popup and records that row's position in
 * mEditPosition. The popup's edit and delete listeners live in separate classes and read mData,
 * mEditPosition, id and the popup through package-private fields, so those fields must stay
 * visible within the package. Deleting goes through a confirmation dialog and then reloads the
 * list, and a RefreshFollowUpEvent received on the main thread reloads it as well.
 */
package com.quanotor.imerchants.modules.applications.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.ResContractBean;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshFollowUpEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostContractId;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContractFollowUpListActivity extends BaseActivity {
    private ContractFollowUpListAdapter mAdapter;

    /**
     * Backing list shared by reference with mAdapter; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    List<ResContractBean> mData = new ArrayList<>();

    private RecyclerView mRecyclerView;

    /**
     * Contract id read from "params1"; it is sent in the list request and forwarded to
     * WriteFollowUpActivity, and the parameter of the same name in deleteFollowUp shadows it.
     */
    String id;

    /**
     * Null until the first more-icon tap, then created once and reused, which is why both popup
     * listeners check it for null before dismissing.
     */
    PopupWindow mMoreOperationPopupWindow;

    /**
     * Row position of the most recently opened menu; the edit and delete listeners index mData
     * with it, so it must still be a valid index into mData when a menu item is tapped.
     */
    int mEditPosition;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_detail_list;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("备注");
        setTitleBarRightButtonType(1);
        setTitleBarRightIcon(R.drawable.nav_add_icon);
        return TITLE_BAR;
    }

    @Override
    public void onTitleBarRightIconClick(View view) {
        Bundle bundle = new Bundle();
        // Only the contract id is passed here, whereas the edit listener also sends "params2" and
        // "params3" with the selected note's content and id.
        bundle.putString("params1", id);
        go(WriteFollowUpActivity.class, bundle);
        super.onTitleBarRightIconClick(view);

    }

    @Override
    protected void initParams(Bundle bundle) {
        id = bundle.getString("params1");
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        mAdapter = new ContractFollowUpListAdapter(mData);
        // BaseQuickAdapter shows this view whenever mData is empty, including before the first
        // response arrives.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        mRecyclerView.setAdapter(mAdapter);
        // mAdapter is created in this method, so setListeners needs initData to have run first or
        // it would dereference a null adapter.
        getFollowUpList();
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only the more icon as a child click target, and this id
                // check keeps any other child view from opening the menu.
                if (view.getId() == R.id.iv_more_operation_item_customer_follow_up_list_adapter) {
                    openEditPopupWindow(view, position);
                }
            }
        });
    }

    private void openEditPopupWindow(View view, int position) {
        if (null == mMoreOperationPopupWindow) {
            View contentView = getPopupContentView();
            // The last constructor argument makes the popup focusable, so it takes focus while it
            // is shown.
            mMoreOperationPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The position is stored before showing because the reused popup's listeners read it
        // rather than receiving the row themselves.
        mEditPosition = position;
        // Shifts the popup 100 dp to the left of the anchor, converted to pixels for the current
        // screen density.
        mMoreOperationPopupWindow.showAsDropDown(view, ConvertUtils.dp2px(-100), 0);

    }

    private View getPopupContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_more_resource_detail, null);
        // Each listener receives the activity and reads the selected row from its fields at click
        // time.
        contentView.findViewById(R.id.tv_edit_view_more_resource_detail).setOnClickListener(new ContractFollowUpListEditClickListener(this));
        contentView.findViewById(R.id.tv_delete_view_more_resource_detail).setOnClickListener(new ContractFollowUpListDeleteClickListener(this));

        return contentView;
    }


    private void getFollowUpList() {
        ApplicationPostServiceManager.getContractFollowList(new PostContractId(id),
                new SimpleCallback<ArrayList<ResContractBean>>() {
                    @Override
                    public void onResponses(Response<Bean<ArrayList<ResContractBean>>> response) {
                        // A null response or body leaves the current list untouched and shows no
                        // message.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            // A successful body with null data also keeps the old list, while an
                            // empty list clears it and brings up the empty view.
                            if (null != response.body().getData()) {
                                mData.clear();
                                mData.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showShort(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailures(ApiException e) {
                        PartnerLogger.d(e.getMessage());
                        ToastUtil.showShort(e.getDisplayMessage());
                        // The error view is shown through the adapter, and its reload action
                        // repeats this same request.
                        LoadingStatusUtils.showErrorView(ContractFollowUpListActivity.this, mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                            @Override
                            public void onReload() {
                                getFollowUpList();
                            }
                        });
                    }
                });
    }

    /**
     * Asks for confirmation before deleting the note with the given id and then reloading the
     * list; the negative button only closes the dialog.
     */
    final void deleteFollowUp(String id) {
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("cancelable", true);
        // The content is the deletion confirmation prompt, and the two button labels are for
        // confirm and cancel.
        bundle.putString("content", "确认删除该备注？");
        bundle.putString("positive string", "确认");
        bundle.putString("negative string", "取消");

        commonDialogFragment.setArguments(bundle);

        commonDialogFragment.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
            @Override
            public void onDialogPositiveClick(CommonDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                ApplicationPostServiceManager.deleteFollowUp(
                        new PostIdBean(id),
                        new SimpleCallback<EmptyData>() {

                            @Override
                            public void onResponses(Response<Bean<EmptyData>> response) {
                                if (response == null || response.body() == null) {
                                    return;
                                }
                                // The server message is shown and the list reloaded whether or not
                                // the body reports success.
                                ToastUtil.showShort(response.body().getMsg());
                                getFollowUpList();
                            }

                            @Override
                            public void onFailures(ApiException e) {
                                PartnerLogger.d(e.getMessage());
                                // On failure the list is not reloaded, so the note stays visible.
                                ToastUtil.showShort(e.getDisplayMessage());
                            }
                        }
                );
            }

            @Override
            public void onDialogNegativeClick(CommonDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        commonDialogFragment.show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent partnerEvent) {
        // Any other event type is ignored.
        if (partnerEvent instanceof RefreshFollowUpEvent) {
            getFollowUpList();
        }
    }
}
