/*
 * Shows a full-screen filter sheet for the contract list. The user picks one of two date-type
 * tabs, an optional start and end date, and any number of status items in a three-column grid. The
 * dialog edits the caller's ContractFilterBean in place, and each date pick is written to it at
 * once. On sure it also stores the tab and the item list, passes the bean to SureCallback and
 * closes. Status items come from the bean when it already holds some; otherwise they come from the
 * contract_filter.json asset, and reset reloads them from that asset.
 */
package com.quanotor.imerchants.modules.applications.contracts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.ContractFilterBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.utils.AssetUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.filter.FilterDialogItemAdapter;
import com.quanotor.imerchants.modules.projects.filter.FullscreenDialog;

import java.util.Calendar;
import java.util.List;

public class ContractFilterDialog extends FullscreenDialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTitle1;
    private TextView mTitle2;
    /**
     * Holds the selected tab, which is 1 or 2 once chooseType has run. It starts at 0, so the
     * constructor's first chooseType call counts as a change.
     */
    private int chooseType;
    private String datePattern =
            "yyyy-MM-dd";
    private ContractFilterBean mContractFilterBean;

    private TextView mFirstLabel;
    private TextView mSecondLabel;

    /**
     * This is either the bean's own list or a fresh asset list. The grid adapter renders this same
     * list, so reset changes it in place instead of replacing it.
     */
    private List<FilterDialogBean.FilterItemBean> mFilterItemBeans;
    private FilterDialogItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ContractFilterDialog.SureCallback mCallback;

    /**
     * dialogHeight and titleBarHeight are handed to FullscreenDialog. contractFilterBean must not
     * be null, because its item list is read before anything else.
     */
    public ContractFilterDialog(Activity context, int dialogHeight, int titleBarHeight,
                                ContractFilterBean contractFilterBean, ContractFilterDialog.SureCallback mCallback) {
        super(dialogHeight, titleBarHeight, context);
        this.mContext = context;
        this.mContractFilterBean = contractFilterBean;
        this.mCallback = mCallback;
        setContentView(R.layout.dialog_contract_filter);
        mTitle1 = findViewById(R.id.title1);
        mTitle2 = findViewById(R.id.title2);
        mFirstLabel = findViewById(R.id.first_label);
        mSecondLabel = findViewById(R.id.second_label);

        // A bean with no item list gets the asset defaults and tab 1. Otherwise the stored tab,
        // dates and item choices are restored into the views.
        if (contractFilterBean.getFilterItemBeans() == null) {
            mFilterItemBeans =
                    AssetUtil.readJson(context, "contract_filter.json", FilterDialogBean.class).getChooseData();
            chooseType(1);
        } else {
            mFilterItemBeans = contractFilterBean.getFilterItemBeans();
            chooseType(contractFilterBean.getType());
            if (contractFilterBean.getFirstDate()!=null){
                mFirstLabel.setText(TimeUtils.date2String(contractFilterBean.getFirstDate(),datePattern));
            }
            if (contractFilterBean.getSecondDate()!=null){
                mSecondLabel.setText(TimeUtils.date2String(contractFilterBean.getSecondDate(),datePattern));
            }
        }


        mAdapter = new FilterDialogItemAdapter(mFilterItemBeans, 1);
        mRecyclerView = findViewById(R.id.contract_filters);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // One horizontal and one vertical divider are added only when the grid has no decoration
        // yet, so dividers are never stacked.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration decoration = new DividerItemDecoration(mContext,
                    DividerItemDecoration.HORIZONTAL);
            decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));
            mRecyclerView.addItemDecoration(decoration);
            decoration = new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL);
            decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));
            mRecyclerView.addItemDecoration(decoration);
        }
        mRecyclerView.setAdapter(mAdapter);
        mTitle1.setOnClickListener(this);
        mTitle2.setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.bottom_trans).setOnClickListener(this);
        mFirstLabel.setOnClickListener(this);
        mSecondLabel.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1:
                chooseType(1);
                break;
            case R.id.title2:
                chooseType(2);
                break;
            case R.id.reset:
                // Passing the current value sends chooseType into its fallback branch, so reset
                // always selects tab 1. For example, tab 2 becomes 1, and tab 1 stays 1.
                chooseType(chooseType);
                // The dates are cleared on the shared bean right away. The item list is cleared
                // and refilled from the asset in place, so the adapter and any bean holding the
                // same list both see the defaults.
                mContractFilterBean.setFirstDate(null);
                mContractFilterBean.setSecondDate(null);
                mFilterItemBeans.clear();
                mFilterItemBeans.addAll(AssetUtil.readJson(getContext(), "contract_filter.json",
                        FilterDialogBean.class).getChooseData());
                mAdapter.notifyDataSetChanged();
                mFirstLabel.setText("");
                mSecondLabel.setText("");
                break;
            case R.id.first_label:
                // The picker opens on today's date, not on a date chosen earlier.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                calendar.set(Calendar.YEAR, i);
                                calendar.set(Calendar.MONTH, i1);
                                calendar.set(Calendar.DAY_OF_MONTH, i2);
                                // A start date is accepted only if it is strictly before any
                                // stored end date. An equal or later time shows a toast and leaves
                                // both the label and the bean unchanged.
                                if (mContractFilterBean.getSecondDate()!=null&&mContractFilterBean.getSecondDate().getTime()<=calendar.getTime().getTime()){
                                    ToastUtil.showShort("开始时间必须早于结束时间");
                                }else {
                                    mFirstLabel.setText(TimeUtils.date2String(calendar.getTime(),datePattern));
                                    // The date goes straight into the caller's bean, so it stays
                                    // there even if the dialog is closed without pressing sure.
                                    mContractFilterBean.setFirstDate(calendar.getTime());
                                }

                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.second_label:
                Calendar calendar1 = Calendar.getInstance();
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                calendar1.set(Calendar.YEAR, i);
                                calendar1.set(Calendar.MONTH, i1);
                                calendar1.set(Calendar.DAY_OF_MONTH, i2);
                                // This mirrors the start check: an end date is accepted only if it
                                // is strictly after any stored start date.
                                if (mContractFilterBean.getFirstDate()!=null&&mContractFilterBean.getFirstDate().getTime()>=calendar1.getTime().getTime()){
                                    ToastUtil.showShort("开始时间必须早于结束时间");
                                }else {
                                    mSecondLabel.setText(TimeUtils.date2String(calendar1.getTime(),datePattern));
                                    mContractFilterBean.setSecondDate(calendar1.getTime());
                                }
                            }
                        }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog1.show();
                break;
            case R.id.sure:
                // Only here are the tab and the item list written back. The callback then receives
                // the same bean instance the dialog was given.
                mContractFilterBean.setType(chooseType);
                mContractFilterBean.setFilterItemBeans(mFilterItemBeans);
                mCallback.sure(mContractFilterBean);
                dismiss();
                break;
            case R.id.bottom_trans:
                // Tapping bottom_trans closes the dialog without calling the callback. Any dates
                // already written to the bean stay.
                dismiss();
                break;
        }
    }

    /**
     * Picking a different non-zero tab selects it, while picking the current tab again, or passing
     * 0, selects tab 1. For example, with tab 2 active, chooseType(2) gives 1; with tab 1 active,
     * chooseType(2) gives 2.
     */
    private void chooseType(int type) {
        if (chooseType != type && type != 0) {
            chooseType = type;
        } else {
            chooseType = 1;
        }
        // Each title is painted highlighted or plain on its own, so after any call exactly one of
        // the two is highlighted.
        if (chooseType == 1) {
            mTitle1.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
            mTitle1.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
        } else {
            mTitle1.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
            mTitle1.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
        }
        if (chooseType == 2) {
            mTitle2.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
            mTitle2.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
        } else {
            mTitle2.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
            mTitle2.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
        }
    }

    /**
     * Receives the confirmed filter once for each sure tap, before the dialog dismisses itself.
     */
    public interface SureCallback {
        void sure(ContractFilterBean bean);
    }
}
