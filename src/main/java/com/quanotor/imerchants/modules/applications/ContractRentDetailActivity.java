package com.quanotor.imerchants.modules.applications;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.postbeans.ContractRentDetailBean;
import com.quanotor.imerchants.base.beans.postbeans.PostRentDetailBean;
import com.quanotor.imerchants.base.beans.postbeans.ResContractRendDetailBean;
import com.quanotor.imerchants.base.utils.LoadingStatusUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Shows one contract's rent breakdown as a single list. A totals row always comes first, followed
 * by an optional cash section and an optional rent section.
 */
public class ContractRentDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ContractRentDetailAdapter mAdapter;
    private long contractId;
    private List<ContractRentDetailBean> rentDetailBeans = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_contract_rent_detail;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("租金明细");
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // The contract id arrives under the "params1" key. Bundle.getLong returns 0 when that key
        // is absent.
        contractId = bundle.getLong("params1");
    }

    @Override
    protected void initViews(View view) {
        recyclerView = findViewById(R.id.rcy_contract_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The adapter holds this same list instance. The callback clears and refills it in place,
        // so the field must never be reassigned.
        mAdapter = new ContractRentDetailAdapter(rentDetailBeans);
        recyclerView.setAdapter(mAdapter);
        getRentDetail();
    }

    private void getRentDetail() {
        ApplicationPostServiceManager.getRentDetail(new PostRentDetailBean(contractId), new SimpleCallback<ResContractRendDetailBean>() {
            @Override
            public void onResponses(Response<Bean<ResContractRendDetailBean>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().isSuccess()) {
                        ResContractRendDetailBean detailBean = response.body().getData();
                        if (null != detailBean) {
                            // The list is cleared before rebuilding so that a retry does not
                            // append a second set of sections.
                            rentDetailBeans.clear();
                            // The totals row uses type 0. It is added even when both detail lists
                            // are empty, so a successful load never leaves the list blank.
                            ContractRentDetailBean totalBean = new ContractRentDetailBean();
                            totalBean.setCashPriceReceiveTotalStr(detailBean.getCashPriceReceiveTotalStr());
                            totalBean.setRentPriceReceiveTotalStr(detailBean.getRentPriceReceiveTotalStr());
                            totalBean.setType(0);
                            rentDetailBeans.add(totalBean);

                            // Each section is added only when its list has entries. The type
                            // values 1 and 2 must match the item types registered in
                            // ContractRentDetailAdapter.
                            if (null != detailBean.getCashDetailList() && !detailBean.getCashDetailList().isEmpty()) {
                                ContractRentDetailBean proceedBean = new ContractRentDetailBean();
                                proceedBean.setRentDetails(detailBean.getCashDetailList());
                                proceedBean.setType(1);
                                rentDetailBeans.add(proceedBean);
                            }

                            if (null != detailBean.getRentDetailList() && !detailBean.getRentDetailList().isEmpty()) {
                                ContractRentDetailBean rentBean = new ContractRentDetailBean();
                                rentBean.setRentDetails(detailBean.getRentDetailList());
                                rentBean.setType(2);
                                rentDetailBeans.add(rentBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A successful response with no data payload is shown as the empty
                            // view rather than an error.
                            LoadingStatusUtils.showEmptyView(ContractRentDetailActivity.this, mAdapter);
                        }
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                        // The retry action re-runs the whole request. A null response or body
                        // reaches neither branch, so no view changes.
                        LoadingStatusUtils.showErrorView(ContractRentDetailActivity.this, response.body().getMsg(), mAdapter, () -> getRentDetail());
                    }
                }
            }

            @Override
            public void onFailures(ApiException apiException) {
                PartnerLogger.d(apiException.getDisplayMessage());
                LoadingStatusUtils.showErrorView(ContractRentDetailActivity.this, mAdapter, () -> getRentDetail());
            }
        });
    }
}
