/*
 * Lists a customer company's details as title/value rows: either invoice details or registered
 * business details, chosen by a type passed in the arguments. initParams reads the type, and
 * initData wraps mData in a CustomerMerchantsListAdapter with dividers shown. setData rebuilds
 * mData from a ResRentCustomerDetail and refreshes the adapter, so it relies on initData having
 * run first.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResRentCustomerDetail;
import com.quanotor.imerchants.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业信息
 */
public class CustomerMerchantListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    /**
     * Rebuilt by each setData call; the adapter holds this same list, so it is cleared and
     * refilled rather than replaced.
     */
    private List<MerchantInfoListBean> mData = new ArrayList<>();
    private CustomerMerchantsListAdapter mAdapter;
    /**
     * Selects which group of fields setData emits; it is fixed once initParams has run.
     */
    private int type;
    public static final int BUSINESS_INFO = 1;
    public static final int INVOICE_INFO = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer_detail_list;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // A missing key falls back to INVOICE_INFO (0); the caller passes BUSINESS_INFO (1) under
        // "params1" to get the business view.
        type = bundle.getInt("params1", INVOICE_INFO);
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(null);
    }


    @Override
    protected void initData() {
        mAdapter = new CustomerMerchantsListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {

    }

    public void setData(ResRentCustomerDetail data) {
        // A null detail leaves the current rows and the adapter untouched.
        if (data==null){
            return;
        }
        mData.clear();
        // A type other than 0 or 1 matches no case, so the list ends up empty after the clear.
        switch (type){
            case INVOICE_INFO:
                // Values go in exactly as the getters return them; the adapter decides how a null
                // value is displayed.
                mData.add(new MerchantInfoListBean("开户银行", data.getOpeningBank()));
                mData.add(new MerchantInfoListBean("银行账号", data.getCardNo()));
                mData.add(new MerchantInfoListBean("电话", data.getTelephone()));
                mData.add(new MerchantInfoListBean("纳税人识别号", data.getTaxpayerId()));
                mData.add(new MerchantInfoListBean("开票地址", data.getInvoiceAddress()));
                break;
            case BUSINESS_INFO:
                mData.add(new MerchantInfoListBean("统一社会信用代码", data.getCreditCode()));
                mData.add(new MerchantInfoListBean("组织机构代码", data.getOrgNumber()));
                mData.add(new MerchantInfoListBean("注册号", data.getRegNumber()));
                mData.add(new MerchantInfoListBean("经营状态", data.getRegStatus()));
                mData.add(new MerchantInfoListBean("公司类型", data.getCompanyOrgType()));
                mData.add(new MerchantInfoListBean("成立日期", data.getEstiblishTime()));
                mData.add(new MerchantInfoListBean("法定代表人", data.getLegalPersonName()));
                mData.add(new MerchantInfoListBean("经营期限",  data.getFromToTime()));
                mData.add(new MerchantInfoListBean("注册资本", data.getRegCapital()));
                mData.add(new MerchantInfoListBean("核准日期", data.getApprovedTime()));
                mData.add(new MerchantInfoListBean("所属行业", data.getIndustry()));
                mData.add(new MerchantInfoListBean("参保人数", data.getSocialStaffNum()));
                mData.add(new MerchantInfoListBean("登记机关", data.getRegInstitute()));
                mData.add(new MerchantInfoListBean("企业地址", data.getRegLocation()));
                mData.add(new MerchantInfoListBean("经营范围", data.getBusinessScope()));
                break;
        }

        // One full refresh per call: 5 rows for the invoice view and 15 rows for the business
        // view.
        mAdapter.notifyDataSetChanged();
    }

}
