/*
 * Parses dates written in a given pattern into a Date or a Calendar; a text that does not match
 * fails as IllegalArgumentException carrying that text.
 */
package com.bramerel.common.view.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The date written in pattern, at local midnight when the pattern has no time.
     */
    public static Date strToDate(String text, String pattern) {
        try {
            // A new formatter on each call, in the default locale and time zone.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    public static Calendar strToCalendar(String text, String pattern) {
        // The calendar keeps the default time zone, matching the parse.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(text, pattern));
        return calendar;
    }
}
