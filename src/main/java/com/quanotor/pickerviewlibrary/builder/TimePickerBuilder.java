/*
 * Fluent builder that fills a PickerOptions with a time-select listener, the visible columns, a
 * default date and an allowed range, then creates a TimePickerView from it.
 */
package com.quanotor.pickerviewlibrary.builder;

import android.content.Context;

import com.quanotor.pickerviewlibrary.configure.PickerOptions;
import com.quanotor.pickerviewlibrary.listener.OnTimeSelectListener;
import com.quanotor.pickerviewlibrary.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建者
 */
public class TimePickerBuilder {
    private PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * 显示哪几列
     *
     * @param type 依次为年、月、日、时、分、秒
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as passed, not copied; the default shows only year, month and day.
        mPickerOptions.type = type;
        return this;
    }

    /** 默认选中的时间 */
    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /** 可选的时间范围，传null表示不限 */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Either bound may be null for an open end.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
