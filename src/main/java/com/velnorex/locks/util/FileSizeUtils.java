/*
 * Converts a byte count to the largest 1024-based unit it reaches and prints it with two decimals
 * and no space, so 1536 gives 1.5 KB, shown as "1.50KB".
 */
package com.velnorex.locks.util;

import java.text.DecimalFormat;

public class FileSizeUtils {
    public static String formatSize (long size) {
        return toSizeInfo(size).toString();
    }

    public static SizeInfo toSizeInfo(long size) {
        long KB = 1024;
        long MB = KB * KB;
        long GB = MB * KB;
        long TB = GB * KB;
        long PB = TB * KB;
        String unit = "B";
        double value = 0D;
        // The checks run from the largest unit down, so the first match wins; zero and negative
        // sizes fall to the B branch unchanged.
        if (size >= PB) {
            unit = "PB";
            value = ((double) size / PB);
        } else if (size >= TB) {
            unit = "TB";
            value = ((double) size / TB);
        } else if (size >= GB) {
            unit = "GB";
            value = ((double) size / GB);
        } else if (size >= MB) {
            unit = "MB";
            value = ((double) size / MB);
        } else if (size >= KB) {
            unit = "KB";
            value = ((double) size / KB);
        } else {
            unit = "B";
            value = size;
        }
        return new SizeInfo(value, unit);
    }

    public static class SizeInfo {
        public double value;
        public String unit;

        public SizeInfo(double value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        @Override
        public String toString() {
            // SizeInfo keeps the raw double; only this method rounds to two decimals.
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(value) + unit;
        }
    }
}
