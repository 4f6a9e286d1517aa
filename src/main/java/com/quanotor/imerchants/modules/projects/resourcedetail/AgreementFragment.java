/*
 * Shows the contracts for one id as a RecyclerView page and opens a contract's detail screen when
 * a row is tapped. initParams reads the id and a type flag from the arguments, and initViews sets
 * up the list. initData wires the adapter and click handler, then loads from one of two endpoints
 * chosen by the flag. Fetched beans are written into mData, the list the adapter was built with,
 * and the adapter is told to redraw.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.ResProjectContractBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.projects.ProjectsPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AgreementFragment extends BaseFragment {
    /**
     * Read from "params1"; sent as the PostIdBean body to whichever endpoint is called.
     */
    private String mId;
    /**
     * Read from "params2". A value of 0 selects getContractList, and any other value selects
     * getStationContractList.
     */
    private int mType;
    /**
     * Created once and never reassigned, so the adapter, the click handler and both callbacks
     * share this one list.
     */
    private List<ResProjectContractBean> mData = new ArrayList<>();
    private AgreementAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void initParams(Bundle params) {
        mId = params.getString("params1");
        mType = params.getInt("params2");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initViews(View rootView) {
        // initData calls setAdapter on this field, so initViews must have run first.
        mRecyclerView = rootView.findViewById(R.id.rv_fragment_customer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        mAdapter = new AgreementAdapter(mData);
        // Shown in place of rows while mData is empty, including when a request returns nothing.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AgreementDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mData directly, and the bean's id is passed as a string under
                // "params1".
                bundle.putString("params1", String.valueOf(mData.get(position).getId()));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        if (mType == 0) {
            ProjectsPostServiceManager.getContractList(new PostIdBean(mId), new SimpleCallback<ArrayList<ResProjectContractBean>>() {
                @Override
                public void onResponses(Response<Bean<ArrayList<ResProjectContractBean>>> response) {
                    // A null response, body or data list, or an empty list, returns before
                    // isSuccess is checked. Neither the rows nor any message changes.
                    if (response == null
                            || response.body() == null
                            || response.body().getData() == null
                            || response.body().getData().isEmpty()) {
                        return;
                    }

                    if (response.body().isSuccess()) {
                        // Clear then addAll changes the list object given to the adapter in place,
                        // and notifyDataSetChanged asks it to rebind every row.
                        mData.clear();
                        mData.addAll(response.body().getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The server reported failure but sent data, so only its message is shown
                        // and the current rows stay.
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    // Failure callback: logs the raw exception message and shows getDisplayMessage
                    // as a short toast.
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        } else {
            ProjectsPostServiceManager.getStationContractList(new PostIdBean(mId), new SimpleCallback<ArrayList<ResProjectContractBean>>() {
                @Override
                public void onResponses(Response<Bean<ArrayList<ResProjectContractBean>>> response) {
                    // Same guard and update as the contract branch; only the endpoint differs.
                    if (response == null
                            || response.body() == null
                            || response.body().getData() == null
                            || response.body().getData().isEmpty()) {
                        return;
                    }

                    if (response.body().isSuccess()) {
                        mData.clear();
                        mData.addAll(response.body().getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        }
    }

    @Override
    protected void setListeners() {

    }
}
