/*
 * Picks a date and time with six wheels, year through second, each shown or hidden by the matching
 * entry of type. Only year, month and day are bounded by the start and end dates, which default to
 * 1900-01-01 and 2100-12-31 when unset; hour, minute and second always offer their full ranges.
 * The month and day wheels hold absolute values starting at mMonthMin and mDayMin. refreshMonth
 * and refreshDay recompute those minimums from the selected year and month, and getMonth and
 * getDay turn wheel positions back into values.
 */
package com.quanotor.pickerviewlibrary.view;

import android.content.Context;
import android.view.View;

import com.quanotor.pickerviewlibrary.R;
import com.quanotor.pickerviewlibrary.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 时间选择器：年、月、日、时、分、秒各一个滚轮，按 type 显示；可选范围只限制年月日
 */
public class TimePickerView extends BasePickerView {
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private WheelView mWvHour;
    private WheelView mWvMinute;
    private WheelView mWvSecond;

    private Calendar mStartDate;
    private Calendar mEndDate;
    //月、日滚轮第一项的值，随可选范围变化
    private int mMonthMin;
    private int mDayMin;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews(R.layout.pickerview_time);
        Context context = pickerOptions.context;
        mWvYear = initWheel(R.id.wv_year_pickerview);
        mWvMonth = initWheel(R.id.wv_month_pickerview);
        mWvDay = initWheel(R.id.wv_day_pickerview);
        mWvHour = initWheel(R.id.wv_hour_pickerview);
        mWvMinute = initWheel(R.id.wv_minute_pickerview);
        mWvSecond = initWheel(R.id.wv_second_pickerview);
        WheelView[] wheels = {mWvYear, mWvMonth, mWvDay, mWvHour, mWvMinute, mWvSecond};
        int[] labels = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
                R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(context.getString(labels[i]));
            // type is read in wheel order, so type[0] is the year and type[5] the second.
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
        }

        mStartDate = pickerOptions.startDate != null ? pickerOptions.startDate
                : new GregorianCalendar(DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        mEndDate = pickerOptions.endDate != null ? pickerOptions.endDate
                : new GregorianCalendar(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);
        initDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());

        //年、月变化时，刷新月份和天数
        mWvYear.setOnItemSelectedListener(index -> {
            refreshMonth(getMonth());
            refreshDay(getDay());
        });
        mWvMonth.setOnItemSelectedListener(index -> refreshDay(getDay()));
    }

    /** 选中默认时间，超出范围的年月日取最近的可选值 */
    private void initDate(Calendar date) {
        int startYear = mStartDate.get(Calendar.YEAR);
        mWvYear.setItems(range(startYear, mEndDate.get(Calendar.YEAR)));
        // The year wheel holds startYear..endYear, so the index is an offset: with the default
        // range, 2024 gives 124. Years out of range clamp to the first or last year.
        mWvYear.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        refreshMonth(date.get(Calendar.MONTH) + 1);
        refreshDay(date.get(Calendar.DAY_OF_MONTH));
        mWvHour.setItems(range(0, 23));
        mWvHour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        mWvMinute.setItems(range(0, 59));
        mWvMinute.setCurrentItem(date.get(Calendar.MINUTE));
        mWvSecond.setItems(range(0, 59));
        mWvSecond.setCurrentItem(date.get(Calendar.SECOND));
    }

    /** 按选中的年份刷新月份 */
    private void refreshMonth(int month) {
        int year = getYear();
        // Example: with a start of 2024-03-15 and 2024 selected, months run 3..12. Month 5 then
        // becomes index 2, and month 1 clamps to index 0, i.e. March.
        mMonthMin = year == mStartDate.get(Calendar.YEAR) ? mStartDate.get(Calendar.MONTH) + 1 : 1;
        int monthMax = year == mEndDate.get(Calendar.YEAR) ? mEndDate.get(Calendar.MONTH) + 1 : 12;
        mWvMonth.setItems(range(mMonthMin, monthMax));
        mWvMonth.setCurrentItem(month - mMonthMin);
    }

    /** 按选中的年月刷新天数 */
    private void refreshDay(int day) {
        int year = getYear();
        int month = getMonth();
        mDayMin = isSameMonth(mStartDate, year, month) ? mStartDate.get(Calendar.DAY_OF_MONTH) : 1;
        // Outside the end month the last day comes from the calendar, e.g. 29 for February 2024
        // and 28 for February 2023.
        int dayMax = isSameMonth(mEndDate, year, month) ? mEndDate.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        mWvDay.setItems(range(mDayMin, dayMax));
        mWvDay.setCurrentItem(day - mDayMin);
    }

    private boolean isSameMonth(Calendar calendar, int year, int month) {
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month;
    }

    private int getYear() {
        return mStartDate.get(Calendar.YEAR) + mWvYear.getCurrentItem();
    }

    private int getMonth() {
        return mMonthMin + mWvMonth.getCurrentItem();
    }

    private int getDay() {
        return mDayMin + mWvDay.getCurrentItem();
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    protected void returnData(View v) {
        // Calendar months are zero-based, hence getMonth() - 1. Hidden wheels still hold the
        // values set by initDate, so their parts of the initial date are returned.
        Calendar calendar = new GregorianCalendar(getYear(), getMonth() - 1, getDay(),
                mWvHour.getCurrentItem(), mWvMinute.getCurrentItem(), mWvSecond.getCurrentItem());
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
