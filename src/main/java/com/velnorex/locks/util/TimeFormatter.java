/*
 * Formats an hour and minute as H:MM, on a 12-hour clock without AM/PM unless the device uses
 * 24-hour time.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

public class TimeFormatter {

    @NonNull
    public static String formatTime(@NonNull Context context, int hourOfDay, int minute) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        int realHour = hourOfDay;
        // Hour 0 shows as 12 and 13 to 23 drop 12, e.g. 15:07 gives "3:07".
        if (!is24Hour) {
            if (hourOfDay == 0) {
                realHour = 12;
            } else {
                if (hourOfDay >= 13) {
                    realHour = hourOfDay - 12;
                }
            }
        }
        return realHour + ":" + (minute < 10 ? ("0" + minute) : minute);
    }
}
