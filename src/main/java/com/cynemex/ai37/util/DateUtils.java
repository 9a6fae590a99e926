package com.cynemex.ai37.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the PPT list: a time in milliseconds as a date, a date in a pattern, and whether two
 * days written in the same pattern are the same day.
 */
public class DateUtils {
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isSameDay(String day1, String day2) {
        return day1 != null && day1.equals(day2);
    }
}
