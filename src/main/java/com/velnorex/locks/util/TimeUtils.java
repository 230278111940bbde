/*
 * Formats timestamps into display strings using the device locale and time zone. Most methods take
 * milliseconds. formatTimeSpan instead takes seconds, follows the device's 24-hour setting,
 * appends localized AM/PM text in 12-hour mode, and wraps the result in a 14dip size span.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;

import com.velnorex.locks.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Time is in milliseconds and formatted in the default time zone, always on a 24-hour clock.
     * For example, 0 in a UTC zone gives "00:00".
     */
    public static String formatHourMinute(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        return format.format(time);
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static SpannableString formatTimeSpan(long time, Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Input is in seconds. For example, 1500 becomes 1,500,000 ms.
        Date date = new Date(time * 1000);

        String pattern;
        if (is24HourFormat(context)) {
            pattern = "HH:mm";
        } else {
            // The 12-hour pattern has no AM/PM marker; the localized suffix is appended below
            // instead.
            pattern = "h:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getDefault());
        String dateStr = sdf.format(date);

        if (!is24HourFormat(context)) {
            // getHours uses the default time zone, the same zone sdf formats in. For example,
            // 13:05 becomes "1:05" plus the PM string.
            if (date.getHours() >= 12) {
                dateStr += " " + context.getString(R.string.time_pm);
            } else {
                dateStr += " " + context.getString(R.string.time_am);
            }
        }
        SpannableString s = new SpannableString(dateStr);
        if (!is24HourFormat(context)) {
            // The size span covers the whole string including the AM/PM suffix. The span added
            // next is zero-length, placed at the very end.
            s.setSpan(new AbsoluteSizeSpan(14, true), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new AbsoluteSizeSpan(14, true), dateStr.length(), dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s.setSpan(new AbsoluteSizeSpan(14, true), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }

    public static String formatWeekday(long time){
        Date date=new Date(time);
        // "EEE" gives the short weekday name in the default locale, for example "Mon".
        SimpleDateFormat format=new SimpleDateFormat("EEE");
        String stringTime=format.format(date);

        return stringTime;
    }

    public static String formatMonthDayTime(long time){
        Date date=new Date(time);
        // 24-hour month/day form. For example, 9:05 on March 7 gives "03/07 09:05".
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        String stringTime=format.format(date);

        return stringTime;
    }
}
