/*
 * Shows a customer's needs as three label/value rows without dividers: area, expected price, and
 * the required areas joined into one string. setData rebuilds the mData list shared with the
 * adapter and refreshes it. Because it uses the adapter created in initData, setData must come
 * after initData.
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
 * 需求信息
 */
public class CustomerNeedInfoFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private List<MerchantInfoListBean> mData = new ArrayList<>();
    private CustomerMerchantsListAdapter mAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_need_info;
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
        // Passing true hides each row's bottom divider.
        mAdapter = new CustomerMerchantsListAdapter(mData,true);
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
        mData.add(new MerchantInfoListBean("需求区域：", data.getNeedsAddress()));
        mData.add(new MerchantInfoListBean("期望价格：", data.getPriceStr()));

        // Each name is followed by "、" and then the last one is cut. For example, ["A", "B"]
        // builds "A、B、" and yields "A、B".
        StringBuilder acreageQuarter = new StringBuilder();
        for (String s : data.getCustomerNeedsNameList()) {
            acreageQuarter.append(s).append("、");
        }
        // An empty name list leaves the builder empty, so the row falls back to "--". Cutting one
        // char is enough because "、" is a single char.
        if (acreageQuarter.toString().endsWith("、")) {
            String acreage = acreageQuarter.toString().substring(0, acreageQuarter.length() - 1);
            mData.add(new MerchantInfoListBean("需求面积：", acreage));
        } else {
            mData.add(new MerchantInfoListBean("需求面积：", "--"));
        }
        mAdapter.notifyDataSetChanged();
    }

}
