package com.velnorex.locks.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import com.velnorex.locks.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormats {
    public static String formatCurrentTime(Context context) {
        // "hh:mm" is 12-hour with no AM/PM marker, so 14:05 shows as "02:05".
        String format = is24Hour(context) ? "HH:mm" : "hh:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static String formatDateTime(long startTime) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(startTime);
    }

    public static String formatDate(long startTime) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        return simpleDateFormat.format(startTime);
    }

    /**
     * An invalid or null pattern falls back to the weekday name.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatWithPattern(String pattern, Context ctx) {
        Date currentTime = new Date();
        SimpleDateFormat formatter;
        try {
            formatter = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            return getWeekdayName(ctx);
        }
        return formatter.format(currentTime);
    }

    /**
     * DAY_OF_WEEK is 1 for Sunday, so 1 maps to week_7 and 2..7 map to week_1..week_6, numbering
     * from Monday. A trailing comma is always appended.
     */
    public static String getWeekdayName(Context context) {
        Calendar calendar = Calendar.getInstance();
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = context.getString(R.string.week_7);
        } else if ("2".equals(week)) {
            week = context.getString(R.string.week_1);
        } else if ("3".equals(week)) {
            week = context.getString(R.string.week_2);
        } else if ("4".equals(week)) {
            week = context.getString(R.string.week_3);
        } else if ("5".equals(week)) {
            week = context.getString(R.string.week_4);
        } else if ("6".equals(week)) {
            week = context.getString(R.string.week_5);
        } else if ("7".equals(week)) {
            week = context.getString(R.string.week_6);
        }
        return week + ",";
    }
}
