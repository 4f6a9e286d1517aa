/*
 * Shows a customer's current lease as four label/value rows without dividers: address, contract
 * expiry date, leased amount and rent. setData clears and refills the mData list shared with the
 * adapter created in initData, then refreshes it. A null detail keeps the old rows.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerDetail;
import com.quanotor.imerchants.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁信息
 */
public class CustomerNowRentFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private List<MerchantInfoListBean> mData = new ArrayList<>();
    private CustomerMerchantsListAdapter mAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_now_rent;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.invalidateItemDecorations();

    }


    @Override
    protected void initData() {
        // Passing true as notDivider means rows have no bottom divider.
        mAdapter = new CustomerMerchantsListAdapter(mData, true);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void setListeners() {

    }

    public void setData(ResCustomerDetail data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.add(new MerchantInfoListBean("当前地址：", data.getCurrentAddress()));
        mData.add(new MerchantInfoListBean("当前合同到期日：", data.getCurrentExpiryDate()));
        mData.add(new MerchantInfoListBean("当前租赁数：", data.getCurrentLeaseAreaStr()));
        // The formatted rent is used only when the raw rent is non-null; otherwise the row gets a
        // null value.
        mData.add(new MerchantInfoListBean("当前租金：", data.getCurrentRent() == null ? null : data.getCurrentRentStr()));
        mAdapter.notifyDataSetChanged();
    }

}
