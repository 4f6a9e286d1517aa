/*
 * A panel that lists grouped filter options in a RecyclerView, with confirm and reset buttons,
 * built from the dialog_filter_customer layout. Confirm hands the caller whatever list
 * mFilterDialogBeans currently holds. Reset hands the caller the adapter, so the caller can
 * rebuild the data and push it in, usually together with setFilterDialogBeans.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.modules.projects.filter.FilterDialogAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class MoreFilterView extends LinearLayout {
    private RecyclerView             mRecyclerView;
    private TextView                 mSure;
    private TextView                 mReset;
    /**
     * The list that confirm passes on. setFilterDialogBeans replaces it, so after a reset later
     * confirms return the new list instead of the initial copy.
     */
    private List<FilterDialogBean>   mFilterDialogBeans;


    public interface SureCallback {
        void sure(List<FilterDialogBean> list);

        void reset(FilterDialogAdapter adapter);
    }

    public MoreFilterView(Context context, List<FilterDialogBean> list, SureCallback callback) {
        // When no type is given, 3 is passed through to FilterDialogAdapter.
        this(context, list, callback, 3);
    }

    public MoreFilterView(Context context, List<FilterDialogBean> list, SureCallback callback, int type) {
        super(context);
        init(context, list, callback, type);
    }

    public List<FilterDialogBean> getFilterDialogBeans() {
        return mFilterDialogBeans;
    }

    public void setFilterDialogBeans(List<FilterDialogBean> list) {
        mFilterDialogBeans = list;
    }

    private void init(Context context, List<FilterDialogBean> list, final SureCallback callback, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout joins this LinearLayout and this view's
        // findViewById calls can reach its children.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.dialog_filter_customer, this, true).findViewById(R.id.filter_rcv);
        findViewById(R.id.bottom_trans).setVisibility(GONE);

        // deep copy so edits don't touch the caller's list
        String beanListString = new Gson().toJson(list);
        // Gson needs the TypeToken to keep the element type; without it the list would come back
        // holding maps instead of FilterDialogBean objects.
        Type type1 = new TypeToken<List<FilterDialogBean>>(){}.getType();
        mFilterDialogBeans = new Gson().fromJson(beanListString,type1);

        mSure = findViewById(R.id.sure);
        mReset = findViewById(R.id.reset);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter and mFilterDialogBeans start out sharing the same list object, until
        // setFilterDialogBeans swaps the field.
        final FilterDialogAdapter adapter = new FilterDialogAdapter(false,mFilterDialogBeans,type);
        mRecyclerView.setAdapter(adapter);
        mReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // All reset logic lives in the caller's callback.
                callback.reset(adapter);
            }
        });
        mSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field rather than the initial copy, so a list installed through
                // setFilterDialogBeans is the one that gets confirmed.
                callback.sure(mFilterDialogBeans);
            }
        });
    }

}
