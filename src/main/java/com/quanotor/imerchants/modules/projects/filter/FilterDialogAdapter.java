/*
 * Binds each filter group to one cell layout, choosing the visible section from the group's type.
 * Types 1 and 2 show a nested grid of choices through FilterDialogItemAdapter, 3 shows a pair of
 * number fields, 4 shows a pair of date labels that open pickers, and 5 shows only a spacer. Every
 * edit is written straight into the bound FilterDialogBean, so the owning list holds the current
 * choices with no separate save step. Because cells are recycled, each bind resets visibility for
 * all sections and replaces listeners left by the previous group.
 */
package com.quanotor.imerchants.modules.projects.filter;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.utils.DateUtil;
import com.quanotor.imerchants.base.utils.NumberUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilterDialogAdapter extends BaseQuickAdapter<FilterDialogBean, BaseViewHolder> {
    private boolean mIsStation;
    /**
     * Column count for the nested choice grid; the two-argument constructor uses 3.
     */
    private int mGridSpanCount;

    public FilterDialogAdapter(boolean isStation, List<FilterDialogBean> data) {
        this(isStation, data, 3);
    }

    public FilterDialogAdapter(boolean isStation, List<FilterDialogBean> data, int spanCount) {
        super(R.layout.dialog_filter_cell, data);
        mIsStation = isStation;
        mGridSpanCount = spanCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterDialogBean item) {

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        RecyclerView filterLayout = holder.getView(R.id.filter_layout);
        LinearLayout filterTimeLayout = holder.getView(R.id.filter_time_layout);
        LinearLayout filterNumberLayout = holder.getView(R.id.filter_number_layout);
        final TextView firstLabel = holder.getView(R.id.first_label);
        final TextView secondLabel = holder.getView(R.id.second_label);
        final TextView firstNumberLabel = holder.getView(R.id.first_number_label);
        final TextView secondNumberLabel = holder.getView(R.id.second_number_label);

        Space space = holder.getView(R.id.space);
        // Each case sets visibility on all five sections, because a recycled cell may still show
        // the section of another type. Any other type value leaves the views as the last bind set
        // them.
        switch (item.getType()) {
            case 1:
            case 2:
                title.setVisibility(View.VISIBLE);
                filterNumberLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                filterTimeLayout.setVisibility(View.GONE);
                space.setVisibility(View.GONE);


                // A new layout manager is set on every bind, which keeps the column count even
                // when the cell last held another group.
                filterLayout.setLayoutManager(new GridLayoutManager(mContext, mGridSpanCount));
                // Dividers are added only once per view. Without this check, each rebind of a
                // recycled cell would stack another pair of dividers.
                if (filterLayout.getItemDecorationCount() == 0) {
                    //竖线
                    DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                    decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));

                    filterLayout.addItemDecoration(decoration);
                    //横线
                    DividerItemDecoration decoration2 = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                    decoration2.setDrawable(mContext.getResources().getDrawable(R.drawable.filter_divider));
                    filterLayout.addItemDecoration(decoration2);
                }
                // Type is passed on so the item adapter knows whether 2 means single choice,
                // clearing other picks on select.
                filterLayout.setAdapter(new FilterDialogItemAdapter(item.getChooseData(), item.getType()));
                break;
            case 3:
                // In station mode the number range is hidden, but the fields are still bound
                // below, so their values stay in the bean.
                title.setVisibility(mIsStation ? View.GONE : View.VISIBLE);
                filterNumberLayout.setVisibility(mIsStation ? View.GONE : View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                filterTimeLayout.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                // The watcher from the previous bind is kept in the view's tag. Removing it first
                // stops setText below from writing this group's values into the old bean, and
                // stops watchers from piling up on the field.
                if (firstNumberLabel.getTag() instanceof TextWatcher) {
                    firstNumberLabel.removeTextChangedListener((TextWatcher) firstNumberLabel.getTag());
                }
                if (secondNumberLabel.getTag() instanceof TextWatcher) {
                    secondNumberLabel.removeTextChangedListener((TextWatcher) secondNumberLabel.getTag());
                }
                // Fields are filled before the new watcher is attached, so showing the stored
                // value does not write back through the watcher. A null area shows an empty field.
                if (item.getFirstArea() != null) {
                    firstNumberLabel.setText(String.valueOf(item.getFirstArea()));
                } else {
                    firstNumberLabel.setText("");
                }
                if (item.getSecondArea() != null) {
                    secondNumberLabel.setText(String.valueOf(item.getSecondArea()));
                } else {
                    secondNumberLabel.setText("");
                }
                TextWatcher firstWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setFirstArea(NumberUtil.toDouble(s.toString()));
                    }
                };
                firstNumberLabel.addTextChangedListener(firstWatcher);
                // Tag stored so the next bind of this view can detach this watcher.
                firstNumberLabel.setTag(firstWatcher);

                TextWatcher secondWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setSecondArea(NumberUtil.toDouble(s.toString()));

                    }
                };
                secondNumberLabel.addTextChangedListener(secondWatcher);
                secondNumberLabel.setTag(secondWatcher);
                break;
            case 4:
                title.setVisibility(View.VISIBLE);

                filterNumberLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                filterTimeLayout.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
                // Stored dates are shown as yyyy-MM-dd text; a null date shows an empty label.
                if (item.getFirstDate() != null) {
                    firstLabel.setText(date2String(item.getFirstDate()));
                } else {
                    firstLabel.setText("");
                }
                if (item.getSecondDate() != null) {
                    secondLabel.setText(date2String(item.getSecondDate()));
                } else {
                    secondLabel.setText("");
                }
                // setOnClickListener replaces the previous listener, so unlike the text watchers
                // there is nothing to remove on rebind.
                firstLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date, not on the stored start date.
                        // DatePicker and Calendar both number months from 0, so month is passed
                        // straight through.
                        Calendar c = Calendar.getInstance();
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                LogUtils.d(TAG, "onDateSet: year: " + year + ", month: " + month + ", dayOfMonth: " + dayOfMonth);
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // If an end date is set, the pick is compared as getStartTime of
                                // the chosen day against getEndTime of the stored end. When s is
                                // less than or equal to f, for example the same instant, a toast
                                // is shown and nothing changes. The label and the bean keep their
                                // old value.
                                if (item.getSecondDate() != null) {
                                    long s = DateUtil.getEndTime(item.getSecondDate()).getTime();
                                    long f = DateUtil.getStartTime(c.getTime()).getTime();
                                    if (s <= f) {
                                        //结束时间有值
                                        ToastUtil.showShort("开始时间必须早于结束时间");
                                        return;
                                    }
                                }
                                // The label shows only the day. The bean keeps the getStartTime
                                // form of that day, which is the same form the end picker compares
                                // against.
                                firstLabel.setText(date2String(c.getTime()));

                                item.setFirstDate(DateUtil.getStartTime(c.getTime()));

                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                        datePickerDialog.show();
                    }
                });
                secondLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                LogUtils.d(TAG, "onDateSet: year: " + year + ", month: " + month + ", dayOfMonth: " + dayOfMonth);
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // Mirror of the start check: getStartTime of the stored start
                                // against getEndTime of the chosen day. When f is greater than or
                                // equal to s, the pick is rejected with the same toast.
                                if (item.getFirstDate() != null) {
                                    long f = DateUtil.getStartTime(item.getFirstDate()).getTime();
                                    long s = DateUtil.getEndTime(c.getTime()).getTime();

                                    if (f >= s) {
                                        ToastUtil.showShort("开始时间必须早于结束时间");
                                        return;
                                    }
                                }
                                secondLabel.setText(date2String(c.getTime()));

                                // The end is stored as getEndTime of the chosen day, paired with
                                // the start stored as getStartTime.
                                item.setSecondDate(DateUtil.getEndTime(c.getTime()));

                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                        datePickerDialog.show();
                    }
                });

                break;
            // Spacer-only cell: the title and every input section are hidden.
            case 5:
                title.setVisibility(View.GONE);
                filterNumberLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                filterTimeLayout.setVisibility(View.GONE);
                space.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new formatter on each call, in the default locale; used for label text only, not
     * for the stored values.
     */
    private String date2String(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
    }


}
