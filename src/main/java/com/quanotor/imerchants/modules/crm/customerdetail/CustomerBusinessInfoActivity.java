/*
 * Shows a customer's business registration details, fetched by the customer id that arrives in the
 * "params1" extra, as a fixed list of label and value rows. initParams stores the id, initViews
 * finds and configures the RecyclerView, and initData attaches the adapter and sends the request.
 * initData needs initViews to have run first, because it sets the adapter on mRecyclerView. A
 * successful response goes to setData, which rebuilds the shared row list in place and refreshes
 * the adapter; an unsuccessful one shows a short toast instead.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.ResCustomerBusinessInfo;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 客户详情-工商 详情
 */

public class CustomerBusinessInfoActivity extends BaseActivity{

    private RecyclerView mRecyclerView;
    private CustomerMerchantsListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so setData must change it in place rather than
     * assign a new list.
     */
    private List<MerchantInfoListBean> mData = new ArrayList<>();
    private String mId;

    @Override
    protected int bindTitleBarType() {
        setTitle("工商信息");
        return BaseActivity.TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_customer_business_info;
    }

    @Override
    protected void initParams(Bundle parms) {
        // Bundle.getString returns null when the key is absent, and that null id would then be
        // sent in PostIdBean.
        mId = parms.getString("params1");
    }

    @Override
    protected void setListeners() {}

    @Override
    protected void initData() {
        // mRecyclerView is assigned in initViews, so calling this before initViews would throw a
        // NullPointerException.
        mAdapter = new CustomerMerchantsListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        CRMPostServiceManager.getCustomerBusinessInfo(new PostIdBean(mId), new SimpleCallback<ResCustomerBusinessInfo>() {
            @Override
            public void onResponses(Response<Bean<ResCustomerBusinessInfo>> response) {
                // A null response or body returns silently, leaving the list empty and showing no
                // message.
                if (response == null || response.body() == null) {
                    return;
                }
                // A success flag with null data still takes the else branch, which toasts the
                // server's message.
                if (response.body().isSuccess() && response.body().getData() !=null){
                    ResCustomerBusinessInfo data = response.body().getData();
                    CustomerBusinessInfoActivity.this.setData(data);
                }else {
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // On a network or API failure the raw message is logged and the display message is
                // shown, and the list stays unchanged.
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });

    }

    @Override
    protected void initViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_fragment_customer_detail_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * Builds 15 rows in a fixed display order, passing each value through unchanged, so a missing
     * field becomes a row with a null value. A null detailInfo keeps the rows already shown.
     */
    public void setData(ResCustomerBusinessInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // Clearing first stops a second response from appending another 15 rows after the first
        // set.
        mData.clear();
        mData.add(new MerchantInfoListBean("统一社会信用代码", detailInfo.getCreditCode()));
        mData.add(new MerchantInfoListBean("组织机构代码", detailInfo.getOrgNumber()));
        mData.add(new MerchantInfoListBean("注册号", detailInfo.getRegNumber()));
        mData.add(new MerchantInfoListBean("经营状态", detailInfo.getRegStatus()));
        mData.add(new MerchantInfoListBean("公司类型", detailInfo.getCompanyOrgType()));
        mData.add(new MerchantInfoListBean("成立日期", detailInfo.getEstiblishTime()));
        mData.add(new MerchantInfoListBean("法定代表人",detailInfo.getLegalPersonName()));
        mData.add(new MerchantInfoListBean("经营期限",detailInfo.getFromToTime()));
        mData.add(new MerchantInfoListBean("注册资本",detailInfo.getRegCapital()));
        mData.add(new MerchantInfoListBean("核准日期",detailInfo.getApprovedTime()));
        mData.add(new MerchantInfoListBean("所属行业",detailInfo.getIndustry()));
        mData.add(new MerchantInfoListBean("参保人数",detailInfo.getSocialStaffNum()));
        mData.add(new MerchantInfoListBean("登记机关",detailInfo.getRegInstitute()));
        mData.add(new MerchantInfoListBean("企业地址",detailInfo.getRegLocation()));
        mData.add(new MerchantInfoListBean("经营范围",detailInfo.getBusinessScope()));
        // The whole list is replaced, so the full data set is refreshed rather than single items.
        mAdapter.notifyDataSetChanged();
    }
}
