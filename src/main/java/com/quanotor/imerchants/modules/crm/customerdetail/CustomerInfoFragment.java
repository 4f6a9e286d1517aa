/*
 * Shows customer details as a list of label and value rows. Each setData overload, one for a
 * general and one for a rental customer detail, rebuilds mData from a fixed set of rows and then
 * appends one row per custom business field. The adapter created in initViews displays mData, so
 * setData must not run before initViews or mAdapter is still null.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.FieldBusinessListBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResRentCustomerDetail;
import com.quanotor.imerchants.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CustomerRentInfoAdapter mAdapter;

    /**
     * Shared with the adapter by reference; every setData clears and refills it.
     */
    private List<CustomerRentInfoBean> mData = new ArrayList<>();

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_info;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CustomerRentInfoAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }


    public void setData(ResCustomerDetail data) {
        // A null detail leaves the rows already shown.
        if (data == null) {
            return;
        }
        mData.clear();
        mData.add(new CustomerRentInfoBean("行         业：", data.getIndustryName()));
        mData.add(new CustomerRentInfoBean("来访时间：", data.getVisitingTime()));
        // Uses the three-argument constructor, passing the contact list and an empty string.
        mData.add(new CustomerRentInfoBean("渠道联系人：", data.getChannelContactList(), ""));
        mData.add(new CustomerRentInfoBean("渠道来源：", data.getChannelIdStr()));
        mData.add(new CustomerRentInfoBean("渠道名称：", data.getChannelName()));
        // Passes the label names first and the label text second, a different constructor form
        // from the rows above.
        mData.add(new CustomerRentInfoBean(data.getCustomerLabelNames(), "客户标签："));
        // Custom fields go after the fixed rows, in the order the list gives them.
        if (data.getFieldBusinessList() != null && !data.getFieldBusinessList().isEmpty()) {
            mData.addAll(getCustomizedField(data.getFieldBusinessList()));
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The rental variant has fewer fixed rows (industry, customer contacts and labels) and is
     * followed by the same custom fields.
     */
    public void setData(ResRentCustomerDetail data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.add(new CustomerRentInfoBean("行         业：", data.getIndustryName()));
        mData.add(new CustomerRentInfoBean("客户联系人：", data.getCustomerContactList()));
        mData.add(new CustomerRentInfoBean(data.getCustomerLabelNames(), "客户标签："));
        if (data.getFieldBusinessList() != null && !data.getFieldBusinessList().isEmpty()) {
            mData.addAll(getCustomizedField(data.getFieldBusinessList()));
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Each field becomes one row labelled with its name plus a full-width colon. For example, name
     * "Floor" with value "3" gives the row "Floor：" / "3".
     */
    private List<CustomerRentInfoBean> getCustomizedField(List<FieldBusinessListBean> fieldBusinessList) {
        List<CustomerRentInfoBean> list = new ArrayList<>();
        for (FieldBusinessListBean bean : fieldBusinessList) {
            list.add(new CustomerRentInfoBean(bean.getFieldName() + "：", bean.getFieldValue()));
        }
        return list;
    }
}
