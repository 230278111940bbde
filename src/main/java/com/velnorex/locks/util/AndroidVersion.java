/*
 * Reads the device API level once and maps it to a short code string at class load, with helpers
 * that compare the level against named releases.
 */
package com.velnorex.locks.util;

import android.os.Build;

public class AndroidVersion {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static String codename;

    static {
        // sdkVersion is declared above this block, so it is set before the switch reads it;
        // declared below, it would still be 0 here and the default branch would give "WTF".
        switch (sdkVersion) {
            case Build.VERSION_CODES.JELLY_BEAN:
                codename = "JB";
                break;
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                codename = "JB1";
                break;
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                codename = "JB2";
                break;
            case Build.VERSION_CODES.KITKAT:
                codename = "KK";
                break;
            case Build.VERSION_CODES.KITKAT_WATCH:
                codename = "KKW";
                break;
            case Build.VERSION_CODES.LOLLIPOP:
                codename = "LP";
                break;
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                codename = "LP1";
                break;
            case Build.VERSION_CODES.M:
                codename = "M";
                break;
            default:
                // M has its own case, so isAtLeastMarshmallow is true here only above M, giving
                // "X"; any level below Jelly Bean gets "WTF".
                codename = isAtLeastMarshmallow() ? "X" : "WTF";
                break;
        }
    }

    public static boolean isAtLeast(int version) {
        return sdkVersion >= version;
    }

    public static boolean isAtLeastMarshmallow() {
        return isAtLeast(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastLollipop() {
        return isAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAtLeastKitKat() {
        return isAtLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isAtLeastJellyBeanMr2() {
        return isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2);
    }
}
