/*
 * Loads and lists the operation records for one customer detail item. initParams reads an id and a
 * numeric type from the extras, and initViews binds mCustomers to an OperationRecordAdapter.
 * initData sends both values in a PostOperationRecordBean through CRMPostServiceManager. A
 * successful response appends its records to mCustomers and refreshes the adapter; any other
 * response leaves the list unchanged.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.OperationRecordBean;
import com.quanotor.imerchants.base.beans.postbeans.PostOperationRecordBean;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 客户详情：操作记录列表
 *
 */
public class OperationRecordActivity extends BaseActivity {

    private RecyclerView mRcvCustomer;

    /**
     * Shared with mCustomerAdapter and filled only by the response callback.
     */
    private List<OperationRecordBean> mCustomers = new ArrayList<>();
    private OperationRecordAdapter mCustomerAdapter;

    private String mId;
    private int mType;

    @Override
    protected int bindTitleBarType() {
        setTitle("操作记录");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_operation_record;
    }

    @Override
    protected void initParams(Bundle bundle) {
        mId = bundle.getString("params1");
        // The type defaults to 1 when "params2" is absent.
        mType = bundle.getInt("params2",1);
    }

    @Override
    protected void initViews(View view) {
        mRcvCustomer = view.findViewById(R.id.projects);

        mCustomerAdapter = new OperationRecordAdapter(mCustomers);
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mCustomerAdapter);
    }

    @Override
    protected void initData() {
        getListData();
    }

    @Override
    protected void setListeners() {

    }

    private void getListData() {
        CRMPostServiceManager.getOperationRecordList(new PostOperationRecordBean(mId,mType), new SimpleCallback<ArrayList<OperationRecordBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<OperationRecordBean>>> response) {
                // Returns silently when the response, its body or its data is missing, or when the
                // body does not report success.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    return;
                }
                List<OperationRecordBean> data = response.body().getData();
                // Appends rather than replaces; getListData runs once from initData, so the list
                // starts out empty.
                mCustomers.addAll(data);
                mCustomerAdapter.notifyDataSetChanged();
            }

            // Failures are not surfaced, and the list stays as it was.
            @Override
            public void onFailures(ApiException e) {

            }
        });

    }


}
