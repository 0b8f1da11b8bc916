/*
 * Turns millisecond timestamps into display strings through shared SimpleDateFormat instances, and
 * computes day boundaries with Calendar in the default time zone. The relative-time methods share
 * one pattern: a future timestamp yields "刚刚", a timestamp on today's local date yields minutes or
 * hours (some also seconds), and older ones are bucketed by a day count taken from whole UTC days
 * since the epoch. The remaining methods derive midnights, year bounds, shifted dates and
 * Monday-to-Sunday week bounds, returning seconds, milliseconds or yyyy-MM-dd text.
 */
package com.bramerel.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具类，SimpleDateFormat不是线程安全的，如果效率（频率）很高 可以采用threadlocal 保证线程安全
 */
public class DateFormatUtil {
    private static final SimpleDateFormat DATE_FORMAT_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DATE_FORMAT_DD = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat DATE_FORMAT_NO_YEAR = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat DATE_FORMAT_HH_MM = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATE_PARSE = new SimpleDateFormat("yyyy-MM-dd");

    /**
     *
     * @param second the unit of time is millisecond
     * @return 2017-01-01 12:00:00
     */
    public static String second(long second) {
        // format(Object) accepts a Number and treats it as epoch milliseconds, so the long is
        // formatted without wrapping it in a Date.
        return DATE_FORMAT_SS.format(second);
    }

    /**
     *
     * @param minute the unit of time is millisecond
     * @return 2017-01-01 12:00
     */
    public static String minute(long minute) {
        return DATE_FORMAT_MM.format(minute);
    }


    public static String minuteWithnotYear(long minute) {
        return DATE_FORMAT_NO_YEAR.format(minute);
    }

    /**
     *
     * @param day the unit of time is millisecond
     * @return 2017-01-01
     */
    public static String day(long day) {
        return DATE_FORMAT_DD.format(new Date(day));
    }

    /**
     *
     * @param time the unit of time is millisecond
     * @return 12:00
     */
    public static String hour_minute(long time) {
        return DATE_FORMAT_HH_MM.format(time);
    }

    /**
     * Returns seconds since the epoch at local midnight of the given date, e.g. "1970-01-02" in a
     * UTC zone gives 86400; an unparsable string prints the stack trace and returns 0.
     */
    public static int parse(String date) {
        long time = 0;
        try {
            time = DATE_PARSE.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return (int) time;
        }
        return (int) time;
    }

    public static String friendly_time(long ts) {
        Date when = new Date(ts);
        final Calendar now = Calendar.getInstance();
        String ymdNow = DATE_FORMAT_DD.format(now.getTime());
        String ymdWhen = DATE_FORMAT_DD.format(when);
        long ms = now.getTimeInMillis() - when.getTime();
        // A negative difference means the timestamp lies in the future, which is reported as "刚刚".
        if (ms < 0) {
            return "刚刚";
        }
        if (ymdNow.equals(ymdWhen)) {
            int hours = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            // Under one hour the minutes are floored at 1: 30 seconds gives "1分钟前", 45 minutes
            // gives "45分钟前", and 3 h 10 min gives "3小时前".
            return hours == 0 ? Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前" : hours
                    + "小时前";
        }
        // Day indices are whole UTC days since the epoch, so they can differ from local calendar
        // days. In a zone ahead of UTC, yesterday 23:00 and today 01:00 local can share one index,
        // which is why a day of 0 is still possible after the same-date check failed.
        int day = (int) (now.getTimeInMillis() / (1000 * 60 * 60 * 24) - when.getTime() / (1000 * 60 * 60 * 24)); // 用时间毫秒值/毫秒天数得到 相差天数
        int hour = 0;
        if (day == 0) {
            hour = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            return hour == 0 ? Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前" : hour
                    + "小时前";
        }
        if (day == 1) {
            return "昨天";
        }
        if (day == 2) {
            return "前天";
        }
        // For example, a day index of 7 gives "7天前", while 11 falls through to the full date.
        if (day > 2 && day <= 10) {
            return day + "天前";
        }
        if (day > 10) {
            return DATE_FORMAT_DD.format(when);

        }
        return "";
    }

    /** 最近对话时间处理 */
    public static String late_link_time(long ts) {
        Date when = new Date(ts);
        final Calendar now = Calendar.getInstance();
        String ymdNow = DATE_FORMAT_DD.format(now.getTime());
        String ymdWhen = DATE_FORMAT_DD.format(when);
        long ms = now.getTimeInMillis() - when.getTime();
        if (ms < 0) {
            return "刚刚";
        }
        if (ymdNow.equals(ymdWhen)) {
            // On the same local date only the clock time is shown, e.g. "09:05".
            return DATE_FORMAT_HH_MM.format(when);
        }
        int day = (int) (now.getTimeInMillis() / (1000 * 60 * 60 * 24) - when.getTime() / (1000 * 60 * 60 * 24)); // 用时间毫秒值/毫秒天数得到 相差天数
        if (day == 0) {
            return DATE_FORMAT_HH_MM.format(when);
        }
        if (day == 1) {
            return "昨天";
        }
        // Two or more days back shows the full date rather than a count.
        if (day >= 2) {
            return DATE_FORMAT_DD.format(when);
        }
        return "";
    }
    /** 当天显示分钟数或小时数，否则显示日期 */
    public static String inquiry_add_time(long ts) {
        Date when = new Date(ts);
        final Calendar now = Calendar.getInstance();
        String ymdNow = DATE_FORMAT_DD.format(now.getTime());
        String ymdWhen = DATE_FORMAT_DD.format(when);
        long ms = now.getTimeInMillis() - when.getTime();
        if (ms < 0) {
            return "刚刚";
        }
        if (ymdNow.equals(ymdWhen)) {

            int hours = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            return hours == 0 ? Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前" : hours
                    + "小时前";
        }
        // Any earlier local date shows the date, even when it was only a few hours ago across
        // midnight.
        return DATE_FORMAT_DD.format(when);
    }

    /** 附近的好友时间友好处理 */
    public static String nearbyfriendtime(long ts) {
        Date when = new Date(ts);
        final Calendar now = Calendar.getInstance();
        String ymdNow = DATE_FORMAT_DD.format(now.getTime());
        String ymdWhen = DATE_FORMAT_DD.format(when);
        long ms = now.getTimeInMillis() - when.getTime();
        if (ms < 0) {
            return "刚刚";
        }
        if (ymdNow.equals(ymdWhen)) {

            int hours = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            // Under one minute this shows whole seconds: 42 s gives "42秒前", and a difference under
            // one second gives "0秒前". From one minute up to an hour it shows minutes, and
            // otherwise hours.
            return hours == 0 ? ((now.getTimeInMillis() - when.getTime()) / (1000 * 60)) == 0 ? (now.getTimeInMillis() - when.getTime())
                    / (1000) + "秒前" : Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前"
                    : hours
                    + "小时前";
        }
        int day = (int) (now.getTimeInMillis() / (1000 * 60 * 60 * 24) - when.getTime() / (1000 * 60 * 60 * 24)); // 用时间毫秒值/毫秒天数得到 相差天数
        int hour = 0;
        if (day == 0) {
            hour = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            return hour == 0 ? ((now.getTimeInMillis() - when.getTime()) / (1000 * 60)) == 0 ? (now.getTimeInMillis() - when.getTime())
                    / (1000) + "秒前" : Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前"
                    : hour
                    + "小时前";
        }
        if (day == 1) {
            return "1天前";
        }
        // Every difference of two or more days yields the fixed text "2天前", so ten days back also
        // returns "2天前".
        if (day >= 2) {
            return "2天前";
        }

        return "";
    }
    /** 新闻类时间友好处理 */
    public static String newstime(long ts) {
        Date when = new Date(ts);
        final Calendar now = Calendar.getInstance();
        String ymdNow = DATE_FORMAT_DD.format(now.getTime());
        String ymdWhen = DATE_FORMAT_DD.format(when);
        long ms = now.getTimeInMillis() - when.getTime();
        if (ms < 0) {
            return "刚刚";
        }
        if (ymdNow.equals(ymdWhen)) {

            int hours = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            // Uses the same seconds, minutes and hours ladder as nearbyfriendtime.
            return hours == 0 ? ((now.getTimeInMillis() - when.getTime()) / (1000 * 60)) == 0 ? (now.getTimeInMillis() - when.getTime())
                    / (1000) + "秒前" : Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前"
                    : hours
                    + "小时前";
        }
        int day = (int) (now.getTimeInMillis() / (1000 * 60 * 60 * 24) - when.getTime() / (1000 * 60 * 60 * 24)); // 用时间毫秒值/毫秒天数得到 相差天数
        int hour = 0;
        if (day == 0) {
            hour = (int) ((now.getTimeInMillis() - when.getTime()) / (1000 * 60 * 60)); // 表示相差几小时
            return hour == 0 ? ((now.getTimeInMillis() - when.getTime()) / (1000 * 60)) == 0 ? (now.getTimeInMillis() - when.getTime())
                    / (1000) + "秒前" : Math.max((now.getTimeInMillis() - when.getTime()) / (1000 * 60), 1) + "分钟前"
                    : hour
                    + "小时前";
        }

        // Any earlier day index shows the yyyy-MM-dd date instead of a count.
        if (day >= 1) {
            return DATE_FORMAT_DD.format(when);
        }

        return "";
    }

    /**
     *
     * @param days 天数
     * @return the unit of time is second
     */
    public static int dayAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // With days = 1 this gives today's midnight, and with days = 7 the midnight six days back.
        // A date field below 1 rolls back into the previous month because Calendar is lenient by
        // default. set leaves the millisecond field untouched, but dividing by 1000 drops it.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE) - days + 1, 0, 0, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     *
     * @param end 结束日期，单位秒
     * @param ago 天数
     * @return the unit of time is second
     */
    public static int dayAgo(int end, int ago) {
        Calendar c = Calendar.getInstance();
        // 1000L widens the product to long; int seconds multiplied by an int 1000 would overflow.
        c.setTimeInMillis(end * 1000L);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DATE) - ago + 1, 0, 0, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    // 获取某年第一天日期
    public static Long getCurrYearFirst(int currentYear) {
        Calendar currCal = Calendar.getInstance();
        // clear() resets every field, so setting only YEAR yields local midnight of 1 January of
        // that year, in milliseconds.
        currCal.clear();
        currCal.set(Calendar.YEAR, currentYear);
        return currCal.getTimeInMillis();
    }

    // 获取某年最后一天日期
    public static Long getCurrYearLast(int currentYear) {
        Calendar currCal = Calendar.getInstance();
        currCal.clear();
        currCal.set(Calendar.YEAR, currentYear);
        // Rolling DAY_OF_YEAR back from day 1 wraps to 31 December without changing YEAR. The time
        // stays 00:00:00.000, the start of that day.
        currCal.roll(Calendar.DAY_OF_YEAR, -1);
        return currCal.getTimeInMillis();
    }

    // 获取当前时间所在年的上一年时间
    public static Long getNowOfLastYear() {
        Calendar currCal = Calendar.getInstance();
        int lastYear = currCal.get(Calendar.YEAR) - 1;
        // Month, day and time of now are kept; a lenient Calendar turns 29 February in the
        // non-leap target year into 1 March.
        currCal.set(Calendar.YEAR, lastYear);
        return currCal.getTimeInMillis();
    }

    public static Long getNowOfNextYear() {
        Calendar currCal = Calendar.getInstance();
        int nextYear = currCal.get(Calendar.YEAR) + 1;
        currCal.set(Calendar.YEAR, nextYear);
        return currCal.getTimeInMillis();
    }

    /**
     * 获取当前时间下一个月的时间
     */
    public static Long getNowOfNextMonth() {
        Calendar currCal = Calendar.getInstance();
        int nextMonth = currCal.get(Calendar.MONTH) + 1;
        // MONTH 11 + 1 = 12 rolls into January of the next year, and a day the next month lacks
        // overflows, e.g. 31 January becomes early March.
        currCal.set(Calendar.MONTH, nextMonth);
        return currCal.getTimeInMillis();
    }

    /*挑选字符串时间判断
     *前面的时间不早于后面的时间 返回真
     *前面的时间早于后面的时间 返回假
	 */
    public static boolean compareStringDate(String dateStr, String date2Str) throws ParseException {
        // Built per call rather than shared; a string that cannot be parsed throws ParseException
        // to the caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(dateStr);
        Date date2 = format.parse(date2Str);
        long dateLong = date.getTime();
        long date2Long = date2.getTime();
        // Equal dates also return true.
        if (dateLong - date2Long >= 0) {
            return true;
        }
        return false;
    }

    //获取当前时间所在周的开始日期
    public static String getFirstDateOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 设置一个星期的第一天为星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 获得当前日期是一个星期的第几天
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayWeek);
        String firstDayOfWeek = day(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, 6);
        return firstDayOfWeek;
    }

    //获取当前时间所在周的结束日期
    public static String getLastDateOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 设置一个星期的第一天为星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 获得当前日期是一个星期的第几天
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值，再加6天得到周日
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayWeek + 6);
        return day(calendar.getTimeInMillis());
    }
}
