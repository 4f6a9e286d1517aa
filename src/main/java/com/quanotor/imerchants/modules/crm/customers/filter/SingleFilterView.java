/*
 * Shows a white, full-width vertical list of filter options and reports the tapped option through
 * SelectionCallback. The current selection lives in a list that is handed to the adapter at
 * construction. setSelectBeans changes that selection by rewriting the same list object and then
 * refreshing the rows.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.SingleSelectBean;

import java.util.List;

public class SingleFilterView<T extends SingleSelectBean> extends RecyclerView {

    private List<T> mSelectBeans;
    private SingleFilterAdapter mAdapter;

    public SingleFilterView(Context context, final List<T> data, List<T> selectBeans, final SelectionCallback callback) {
        super(context);
        mSelectBeans = selectBeans;
        setBackgroundResource(R.color.white);
        setLayoutManager(new LinearLayoutManager(getContext()));
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter = new SingleFilterAdapter(data, mSelectBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into the data list given to the
                // constructor, so the callback receives that original item.
                callback.onSingleSelected(data.get(position));
            }
        });
        setAdapter(mAdapter);
    }

    /**
     * Copies the new selection into mSelectBeans rather than swapping the reference, because that
     * list object is the one the adapter was built with. The identity check matters: if the caller
     * passes mSelectBeans itself, clearing it first would empty the source before addAll, so only
     * the refresh runs.
     */
    public void setSelectBeans(List<T> selectBeans) {
        if (selectBeans != mSelectBeans) {
            mSelectBeans.clear();
            mSelectBeans.addAll(selectBeans);
        }
        mAdapter.notifyDataSetChanged();
    }


    public interface SelectionCallback<T> {
        void onSingleSelected(T bean);
    }
}
