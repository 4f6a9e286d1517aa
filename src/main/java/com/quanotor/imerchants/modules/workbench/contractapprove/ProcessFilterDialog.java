/*
 * Full-screen filter panel that lists filter groups through a FilterDialogAdapter and returns the
 * edited groups through SureCallback. It works on its own deep copy of the given list, so edits
 * are discarded unless the sure button is pressed. Reset reloads the defaults from the same asset
 * the activity reads.
 */
package com.quanotor.imerchants.modules.workbench.contractapprove;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.FilterDialogListBean;
import com.quanotor.imerchants.base.utils.AssetUtil;
import com.quanotor.imerchants.modules.projects.filter.FilterDialogAdapter;
import com.quanotor.imerchants.modules.projects.filter.FullscreenDialog;

import java.util.List;

public class ProcessFilterDialog extends FullscreenDialog {
    private TextView mSure;
    private TextView mReset;
    private RecyclerView mRecyclerView;
    private List<FilterDialogBean> mFilterDialogBeans;
    public ProcessFilterDialog(Activity context, int parentHeight, int topMargin, List<FilterDialogBean> filterData, SureCallback sureCallback) {
        super(parentHeight, topMargin, context);
        setContentView(R.layout.dialog_process_filter);
        mRecyclerView = (RecyclerView) findViewById(R.id.filter_rcv);
        // Tapping the outer area closes the dialog without calling the callback.
        findViewById(R.id.rl_dialog_process).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        // Round-tripping through Gson builds new bean objects, so choices edited here leave the
        // caller's list untouched until confirm.
        String json = new Gson().toJson(filterData);
        mFilterDialogBeans = new Gson().fromJson(json, new TypeToken<List<FilterDialogBean>>() {
        }.getType());
        mSure = findViewById(R.id.sure);
        mReset = findViewById(R.id.reset);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        FilterDialogAdapter filterDialogAdapter = new FilterDialogAdapter(false,mFilterDialogBeans);
        mRecyclerView.setAdapter(filterDialogAdapter);
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //恢复默认
                FilterDialogListBean filterDialogListBean = AssetUtil.readJson(context, "filter_contract_approve.json", FilterDialogListBean.class);
                mFilterDialogBeans.clear();
                mFilterDialogBeans.addAll(filterDialogListBean.getData());
                filterDialogAdapter.notifyDataSetChanged();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The callback runs before dismiss and receives the dialog's copy, which the
                // activity then keeps as its cached data.
                sureCallback.sure(mFilterDialogBeans);
                dismiss();
            }
        });

    }

    /**
     * Called once per confirm with the edited groups.
     */
    public interface SureCallback {
        void sure(List<FilterDialogBean> list);
    }
}
