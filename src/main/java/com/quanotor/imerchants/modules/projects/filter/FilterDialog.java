/*
 * Shows a filter panel as a sized, top-anchored dialog and lists the filter groups through
 * FilterDialogAdapter. The groups it edits are a copy of the caller's list, so the caller's
 * objects change only through what it does with the list handed to SureCallback.sure. Reset
 * replaces the copy's contents with the groups read from the filter.json asset. Confirm passes the
 * edited list to the callback and then dismisses. Tapping the bottom_trans view, or outside the
 * dialog, closes it without calling the callback.
 */
package com.quanotor.imerchants.modules.projects.filter;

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

import java.util.List;

/**
 * 项目 筛选Dialog
 **/
public class FilterDialog extends FullscreenDialog {


    private TextView mSure,
            mReset;
    private RecyclerView mRecyclerView;
    private boolean mIsStation;
    /**
     * Working copy of the filter groups that the adapter reads and its cells write into; reset
     * refills it in place.
     */
    private List<FilterDialogBean> mFilterDialogBeans;

    /**
     * h and y go to FullscreenDialog: a nonzero h sets a fixed window height placed y pixels from
     * the top. With h of 0, y is ignored and the height wraps content.
     */
    public FilterDialog(final Activity context, int h, int y, boolean isStation, List<FilterDialogBean> filterDialogBeans, final SureCallback callback) {
        super(h, y, context);
        setContentView(R.layout.dialog_filter);
        mIsStation = isStation;
        mRecyclerView = findViewById(R.id.filter_rcv);
        // View below the panel; a click on it closes the dialog without applying the filters.
        View trans = findViewById(R.id.bottom_trans);
        trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Round trip through JSON builds new bean objects, so cell edits such as selection, ranges
        // and dates land on the copy and not on the caller's beans.
        mFilterDialogBeans = new Gson().fromJson(new Gson().toJson(filterDialogBeans), new TypeToken<List<FilterDialogBean>>() {
        }.getType());
        mSure = findViewById(R.id.sure);
        mReset = findViewById(R.id.reset);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same list object that reset later clears and refills, so
        // notifyDataSetChanged shows the reset values.
        final FilterDialogAdapter adapter = new FilterDialogAdapter(mIsStation, mFilterDialogBeans);
        mRecyclerView.setAdapter(adapter);
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterDialogListBean bean = AssetUtil.readJson(context, "filter.json", FilterDialogListBean.class);
                // clear and addAll keep the list's identity; assigning a new list here would leave
                // the adapter showing the old data.
                mFilterDialogBeans.clear();
                mFilterDialogBeans.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the working copy itself, with every edit made in the cells.
                callback.sure(mFilterDialogBeans);
                dismiss();
            }
        });
    }


    public interface SureCallback {
        /**
         * 确定
         */
        void sure(List<FilterDialogBean> data);
    }

}
