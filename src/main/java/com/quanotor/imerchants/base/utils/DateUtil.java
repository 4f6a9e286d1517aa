/*
 * Returns new Date objects at the first and last millisecond of the given date's day, in the
 * default time zone used by Calendar.getInstance(); the input Date is only read. Example: 15:30 on
 * some day gives 00:00:00.000 and 23:59:59.999 of that same day.
 */
package com.quanotor.imerchants.base.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * @describe 日期工具类
 */
public class DateUtil {

    /**
     * 当天的开始时间（00:00:00.000）
     */
    public static Date getStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 当天的结束时间（23:59:59.999）
     */
    public static Date getEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
