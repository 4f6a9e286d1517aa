/*
 * Shows a customer's follow-up records in a list and lets the user edit or delete one from a popup
 * menu on each row. Records are fetched from the CRM service into mData. The adapter displays
 * mData, and the edit and delete listeners index it by mEditPosition, the row whose menu was
 * opened last. Deleting asks for confirmation, sends the request and, on a response, posts a
 * RefreshCustomerEvent. Any RefreshCustomerEvent delivered here triggers a fresh fetch with the
 * same id and type.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostCustomerFollowUpList;
import com.quanotor.imerchants.base.beans.postbeans.PostDeleteFollowUpBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerFollowUpListBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CustomerFollowUpListFragment extends BaseFragment {
    /**
     * Read from the "params1" argument. It is sent with every list request and passed on as
     * "params1" when editing, but deleteFollowUp's parameter of the same name hides it.
     */
    String id;
    /**
     * Read from "params2", defaulting to 1 when absent. It is sent as a string in the list request
     * and as an int in the delete request.
     */
    int type;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference and refilled in place, so the adapter never needs a new
     * list. The popup listeners also read rows from it by index.
     */
    List<ResCustomerFollowUpListBean> mData = new ArrayList<>();
    private CustomerFollowUpListAdapter mAdapter;
    private TextView mEmptyText;
    /**
     * Created on the first menu tap and reused for every row after that.
     */
    PopupWindow mMoreOperationPopupWindow;
    /**
     * Both popup actions read mData at this index, so it must still be a valid row when they run.
     */
    int mEditPosition;
    @Override
    protected void initParams(Bundle bundle) {
        id = bundle.getString("params1");
        type = bundle.getInt("params2", 1);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_detail_list;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off item animations for this list.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void setListeners() {
        // Only the row's more-operation icon is handled; taps on other child views fall through
        // the switch and do nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_more_operation_item_customer_follow_up_list_adapter:
                        openEditPopupWindow(view, position);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps mData itself, so changes to mData appear after notifyDataSetChanged.
        mAdapter = new CustomerFollowUpListAdapter(mData);
        // Inflated without a parent. mEmptyText is kept so that each fetch result can change the
        // message the empty view shows.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        mEmptyText = emptyView.findViewById(R.id.text_empty);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        // The first fetch; mRecyclerView must already be set by initViews.
        getFollowUpList();
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Other event types get only the base class handling above.
        if (event instanceof RefreshCustomerEvent) {
            getFollowUpList();
        }
    }

    private void openEditPopupWindow(View view, int position) {
        // The content view does not depend on position, so one window serves all rows; the tapped
        // position is recorded separately below.
        if (mMoreOperationPopupWindow == null) {
            View contentView = getPopupContentView(position);
            // The last argument makes the window focusable.
            mMoreOperationPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        }
        // Updated on every tap, including when the window is reused, so the actions apply to the
        // row just tapped.
        mEditPosition = position;
        // Places the popup 100 dp to the left of the anchor icon, converted to pixels for the
        // screen density.
        mMoreOperationPopupWindow.showAsDropDown(view, ConvertUtils.dp2px(-100), 0);
    }

    private View getPopupContentView(int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_more_resource_detail, null);
        // Both listeners hold this fragment and read its mData, mEditPosition, id and type at
        // click time.
        contentView.findViewById(R.id.tv_edit_view_more_resource_detail).setOnClickListener(new EditClickListener(this));
        contentView.findViewById(R.id.tv_delete_view_more_resource_detail).setOnClickListener(new DeleteClickListener(this));
        return contentView;
    }

    private void getFollowUpList() {
        // type is sent as its decimal string, e.g. 1 becomes "1".
        PostCustomerFollowUpList postCustomerFollowUpList = new PostCustomerFollowUpList(id, String.valueOf(type));
        CRMPostServiceManager.getCustomerFollowUpList(postCustomerFollowUpList, new SimpleCallback<ArrayList<ResCustomerFollowUpListBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<ResCustomerFollowUpListBean>>> response) {
                // A null response or body changes nothing; the old rows and the empty text stay as
                // they were.
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Clearing first makes a reload replace rows instead of appending, so an
                        // empty result leaves the list empty.
                        mData.clear();
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            mData.addAll(response.body().getData());
                        } else {
                            // Shown only when the server returns a null or empty list.
                            LoadingStatusUtils.showEmptyView(getActivity(), mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                        mEmptyText.setText("暂无数据");
                    } else {
                        // On an unsuccessful result the existing rows stay, and only the
                        // empty-view text changes to the server message.
                        mEmptyText.setText(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                mEmptyText.setText(e.getDisplayMessage());
                // The reload action repeats the same request with the current id and type.
                LoadingStatusUtils.showErrorView(getActivity(), mAdapter, new LoadingStatusUtils.OnPageReloadClickListener() {
                    @Override
                    public void onReload() {
                        getFollowUpList();
                    }
                });
            }
        });
    }

    /**
     * The parameter id is the follow-up's own id and hides the field, so the delete request
     * carries that id together with the field type.
     */
    final void deleteFollowUp(String id) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("cancelable", true);
        bundle.putString("content", "确认删除该跟进？");
        bundle.putString("positive string", "确认");
        bundle.putString("negative string", "取消");
        dialogFragment.setArguments(bundle);
        dialogFragment.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
            @Override
            public void onDialogPositiveClick(CommonDialogFragment dialog) {
                PostDeleteFollowUpBean postDeleteFollowUpBean = new PostDeleteFollowUpBean(id, type);
                CRMPostServiceManager.deleteFollowUp(postDeleteFollowUpBean, new SimpleCallback<EmptyData>() {
                    @Override
                    public void onResponses(Response<Bean<EmptyData>> response) {
                        if (response != null && response.body() != null) {
                            ToastUtil.showShort(response.body().getMsg());
                            // Posted for any non-null body, whether or not the server reported
                            // success. The list reloads only if this event is delivered back to
                            // onMainThreadEventReceived.
                            EventBus.getDefault().post(new RefreshCustomerEvent());
                        }
                    }

                    @Override
                    public void onFailures(ApiException e) {
                        PartnerLogger.d(e.getMessage());
                        ToastUtil.showShort(e.getDisplayMessage());
                    }
                });
                // Dismissed as soon as the request is sent, without waiting for its result.
                dialog.dismiss();
            }

            @Override
            public void onDialogNegativeClick(CommonDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // Needs the fragment to be attached, since getActivity() supplies the fragment manager.
        dialogFragment.show(getActivity().getSupportFragmentManager(), "delete");
    }

}
