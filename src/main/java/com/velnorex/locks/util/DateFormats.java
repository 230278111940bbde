package com.velnorex.locks.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Locale.US keeps the digits Western on any device language.
 */
public class DateFormats {
    public static String formatDate(long startTime) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        return simpleDateFormat.format(startTime);
    }
}
