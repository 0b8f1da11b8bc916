package com.bramerel.common.view.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static String formatData(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Milliseconds of a date written as yy-MM-dd, at local midnight.
     */
    public static long getDataTime(String date) {
        return DateUtil.strToDate(date, "yy-MM-dd").getTime();
    }
}
