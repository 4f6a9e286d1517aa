/*
 * Shows a customer's intention entries in a vertical list and opens their resource detail screen
 * on tap. The fragment owns one list, mData, which the adapter wraps. setIntentionList clears and
 * refills that same list and then notifies the adapter, so the list object must never be
 * reassigned. initData creates mAdapter, so it has to run before setListeners and before any call
 * to setIntentionList. A tapped entry opens by its workstation id when it has one, and by its
 * house id otherwise.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.CustomerRelationHouseListBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.modules.projects.resourcedetail.ResourceDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情：意向列表
 */
public class CustomerIntentionListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Shared with mAdapter: only its contents change, and the list object itself stays the same
     * for the fragment's lifetime.
     */
    private List<CustomerRelationHouseListBean> mData = new ArrayList<>();
    private CustomerIntentionListAdapter mAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_detail_list;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, a full refresh redraws rows without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new IntentionListItemDecoration());

    }

    @Override
    protected void initData() {
        mAdapter = new CustomerIntentionListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes mData directly, because the adapter was built on this
                // same list.
                CustomerRelationHouseListBean bean = mData.get(position);
                // An entry with neither a workstation id nor a house id does nothing on tap.
                if (!TextUtils.isEmpty(bean.getWorkstationId())||!TextUtils.isEmpty(bean.getHouseId())){
                    Bundle bundle=new Bundle();
                    // 无工位id时按房源打开（类型0），否则按工位打开（类型1）
                    if (TextUtils.isEmpty(bean.getWorkstationId())){
                        bundle.putString("detail_id",bean.getHouseId());
                        bundle.putInt("detail_type",0);
                    }else {
                        bundle.putString("detail_id",bean.getWorkstationId());
                        bundle.putInt("detail_type",1);
                    }
                    ((BaseActivity) getActivity()).go(ResourceDetailActivity.class, bundle);
                }

            }
        });
    }


    /**
     * 设置意向列表
     * @param intentionList     意向列表
     */
    public void setIntentionList(List<CustomerRelationHouseListBean> intentionList) {
        mData.clear();

        // A null list is handled like an empty one. The adapter is notified before the empty view
        // is shown, so rows left from a previous call disappear.
        if (intentionList == null || intentionList.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            LoadingStatusUtils.showEmptyView(getActivity(), mAdapter);
        } else {
            mData.addAll(intentionList);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 意向列表间距
     */
    public static class IntentionListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For a view whose adapter position is unknown this returns RecyclerView.NO_POSITION
            // (-1), which falls into the zero-top case.
            int pos = parent.getChildAdapterPosition(view);
            // The first row gets 15dp above it and every later row gets 0. Every row gets 15dp
            // left and right and 8dp below, so the list starts 15dp from the top and rows sit 8dp
            // apart.
            outRect.set(ConvertUtils.dp2px(15), pos == 0 ? ConvertUtils.dp2px(15) : 0, ConvertUtils.dp2px(15), ConvertUtils.dp2px(8));
        }
    }

}
