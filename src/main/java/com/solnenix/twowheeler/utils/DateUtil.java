package com.solnenix.twowheeler.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server come as "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss".
 */
public class DateUtil {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.replace("T", " "));
        } catch (Exception e) {
            return null;
        }
    }

    private static Date day(String date) {
        return date == null || date.length() < 10 ? null : parse(date.substring(0, 10), "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Whole days from begin's date to end's date (times ignored); 0 when either cannot be read.
     */
    public static long calculationDayCount(String begin, String end) {
        Date b = day(begin), e = day(end);
        if (b == null || e == null) return 0;
        return Math.round((e.getTime() - b.getTime()) / 86400000.0);
    }

    /**
     * "MM月dd日" of a date-time such as "2024-03-05T10:00:00".
     */
    public static String formatDateToMonthDay(String date) {
        return format(day(date), "MM月dd日");
    }

    /**
     * "MM月dd日" of a "yyyy-MM-dd" date.
     */
    public static String formatSingleDateToMonthDay(String date) {
        return formatDateToMonthDay(date);
    }

    /**
     * The day of the week of a "yyyy-MM-dd" date as Calendar.DAY_OF_WEEK (1 = Sunday); 0 when it
     * cannot be read.
     */
    public static int getWeekFromDate(String date) {
        Date d = day(date);
        if (d == null) return 0;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * "周日" to "周六" for Calendar.DAY_OF_WEEK 1 to 7; "" otherwise.
     */
    public static String parseWeekIntToString(int week) {
        return week >= 1 && week <= 7 ? WEEK[week - 1] : "";
    }

    /**
     * The number of days in date's month.
     */
    public static int getDaysOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar months from start to end, e.g. 2024-01-15 to 2024-04-15 gives 3.
     */
    public static int getMonthDiff(Date start, Date end) {
        Calendar s = Calendar.getInstance(), e = Calendar.getInstance();
        s.setTime(start);
        e.setTime(end);
        return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time ("T" allowed); 0 when it cannot be read.
     */
    public static long getTimeMillis(String time) {
        Date d = time == null ? null : parse(time, "yyyy-MM-dd HH:mm:ss");
        return d == null ? 0 : d.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time in milliseconds.
     */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /**
     * Seconds as "HH:mm:ss", e.g. "3725" gives "01:02:05"; "00:00:00" for text that is no number.
     */
    public static String formatSecond2String(String seconds) {
        long s;
        try {
            s = Long.parseLong(seconds.trim());
        } catch (Exception e) {
            s = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * Time left until days after the time start ("yyyy-MM-dd HH:mm:ss", a "T" allowed), as
     * "d天h小时m分钟"; all zero when that moment has passed or start cannot be read.
     */
    public static String getTimeExpend2(String start, int days) {
        long from = getTimeMillis(start);
        long minutes = from == 0 ? 0 : Math.max(0, from + days * 86400000L - System.currentTimeMillis()) / 60000;
        return minutes / 1440 + "天" + minutes % 1440 / 60 + "小时" + minutes % 60 + "分钟";
    }
}
