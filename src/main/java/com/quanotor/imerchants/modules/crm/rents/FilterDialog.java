/*
 * Full-screen filter sheet for the rent list that edits a RentFilterBean supplied by the caller: a
 * choice between two types shown as two highlighted titles, and a start/end date range picked with
 * date pickers. Dates are written to the bean as soon as a valid day is picked. The selected type
 * is copied into the bean only when sure is pressed, after which the bean goes to SureCallback and
 * the dialog closes. chooseType holds the working type and also repaints both titles.
 */
package com.quanotor.imerchants.modules.crm.rents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.RentFilterBean;
import com.quanotor.imerchants.base.utils.DateUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.filter.FullscreenDialog;

import java.util.Calendar;

public class FilterDialog extends FullscreenDialog implements View.OnClickListener {

    private RentFilterBean mRentFilterBean;
    private SureCallback mCallback;
    /**
     * Format used for both date labels.
     */
    private String datePattern = "yyyy-MM-dd";
    /**
     * Working type, 1 or 2 once the constructor has run; it starts at 0 so the constructor's
     * chooseType call accepts a stored type of 1 or 2.
     */
    private int chooseType;
    private TextView mTitle1, mTitle2;
    private TextView mFirstLabel, mSecondLabel;

    private Context mContext;

    public FilterDialog(Activity context, int contentWidth, int contentHeight,
                        RentFilterBean mRentFilterBean,
                        SureCallback mCallback) {
        // Passes the two sizes in the base class's order, followed by the activity.
        super(contentWidth, contentHeight, context);
        mContext = context;
        this.mRentFilterBean = mRentFilterBean;
        this.mCallback = mCallback;
        setContentView(R.layout.dialog_rent_filter);
        mTitle1 = (TextView) findViewById(R.id.title1);
        mTitle2 = (TextView) findViewById(R.id.title2);

        mFirstLabel= (TextView) findViewById(R.id.first_label);
        mSecondLabel= (TextView) findViewById(R.id.second_label);
        mTitle1.setOnClickListener(this);
        mTitle2.setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.bottom_trans).setOnClickListener(this);
        mFirstLabel.setOnClickListener(this);
        mSecondLabel.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Restores the type from the bean; a stored 0 maps to 2.
        chooseType(mRentFilterBean.getType());
        // Labels are filled only for dates that are already set.
        if (mRentFilterBean.getFirstDate() != null){
            mFirstLabel.setText(TimeUtils.date2String(mRentFilterBean.getFirstDate(),datePattern));
        }
        if (mRentFilterBean.getSecondDate() != null){
            mSecondLabel.setText(TimeUtils.date2String(mRentFilterBean.getSecondDate(),datePattern));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The transparent area below the content closes the dialog without reporting.
            case R.id.bottom_trans:
                dismiss();
                break;
            case R.id.title1:
                chooseType(1);
                break;
            case R.id.title2:
                chooseType(2);
                break;
            case R.id.reset:
                // Passing the current value makes chooseType pick 2, so reset always selects the
                // second title; both dates are then cleared in the bean and in the labels.
                chooseType(chooseType);
                mRentFilterBean.setFirstDate(null);
                mRentFilterBean.setSecondDate(null);
                mFirstLabel.setText("");
                mSecondLabel.setText("");
                break;
            case R.id.sure:
                // Only here is the working type written back; the same bean object, already
                // holding the picked dates, goes to the callback.
                mRentFilterBean.setType(chooseType);
                mCallback.sure(mRentFilterBean);
                dismiss();
                break;
            case R.id.first_label:
                // Opens a picker on today's date; the listener fills this same Calendar.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, matching Calendar.MONTH, so they are
                        // set without shifting.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, day);
                        // Rejects a start day whose DateUtil.getStartTime value is not earlier
                        // than the stored end date's getEndTime value; on rejection a short toast
                        // shows and the bean and label keep their old values.
                        if (mRentFilterBean.getSecondDate() != null
                                && (DateUtil.getEndTime(mRentFilterBean.getSecondDate()).getTime() <=
                                DateUtil.getStartTime(calendar.getTime()).getTime())) {

                            ToastUtil.showShort("开始时间必须早于结束时间");
                        } else {
                            mFirstLabel.setText(TimeUtils.date2String(calendar.getTime(),datePattern));
                            // The label shows the picked day as yyyy-MM-dd text, while the bean
                            // stores getStartTime of that day.
                            mRentFilterBean.setFirstDate(DateUtil.getStartTime(calendar.getTime()));
                        }


                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();

                break;
            case R.id.second_label:
                final Calendar calendar1 = Calendar.getInstance();
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, month);
                        calendar1.set(Calendar.DATE, day);
                        // Mirror check for the end: the stored start's getStartTime must be
                        // earlier than the picked day's getEndTime.
                        if (mRentFilterBean.getFirstDate() != null
                                &&( DateUtil.getStartTime(mRentFilterBean.getFirstDate()).getTime() >=
                                DateUtil.getEndTime(calendar1.getTime()).getTime())) {
                            ToastUtil.showShort("开始时间必须早于结束时间");
                        } else {
                            mSecondLabel.setText(TimeUtils.date2String(calendar1.getTime(),datePattern));
                            // The end is stored through getEndTime of the picked day.
                            mRentFilterBean.setSecondDate(DateUtil.getEndTime(calendar1.getTime()));
                        }
                    }
                }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE)).show();

                break;
            default:
                break;
        }
    }

    private void chooseType(int type) {
        // Accepts a new non-zero type; choosing the current type again or passing 0 falls back to
        // 2. Example: current 1, tap title1 gives 2; current 2, tap title1 gives 1; current 2, tap
        // title2 stays 2.
        if (chooseType != type&&type!=0) {
            chooseType = type;
        } else {
            chooseType = 2;
        }
        // The selected title gets the primary color and filled background, and the other is greyed
        // out.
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
     * Receives the edited bean when sure is pressed.
     */
    public interface SureCallback {
        void sure(RentFilterBean bean);
    }

}
