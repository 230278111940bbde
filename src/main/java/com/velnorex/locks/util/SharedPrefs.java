package com.velnorex.locks.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static helpers over the private "sysconfig" preferences file. Writes use apply(), so the
 * in-memory value updates at once and the disk write follows asynchronously.
 */
public class SharedPrefs {
    private static Gson gson = new Gson();

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("sysconfig", Context.MODE_PRIVATE);
    }

    /**
     * The default is returned only when the key is absent. A key stored with another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences pfs = getPrefs(context);
        return pfs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pfs = getPrefs(context);
        SharedPreferences.Editor edit = pfs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pfs = getPrefs(context);
        SharedPreferences.Editor edit = pfs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences pfs = getPrefs(context);
        return pfs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pfs = getPrefs(context);
        SharedPreferences.Editor edit = pfs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences pfs = getPrefs(context);
        return pfs.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences pfs = getPrefs(context);
        SharedPreferences.Editor edit = pfs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences pfs = getPrefs(context);
        return pfs.getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences pfs = getPrefs(context);
        SharedPreferences.Editor edit = pfs.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    /**
     * Reads from any named preferences file, not only "sysconfig".
     */
    public static boolean getBooleanFromFile(Context context, String file, String key, boolean defValue) {
        SharedPreferences pfs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return pfs.getBoolean(key, defValue);
    }

    /**
     * Reads the same "sysconfig" file that the put methods write to.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBooleanFromFile(context, "sysconfig", key, defValue);
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public static void removeFromFile(Context context, String file, String key) {
        SharedPreferences pfs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pfs.edit();
        edit.remove(key);
        edit.apply();
    }

    public static void remove(Context context, String key) {
        removeFromFile(context, "sysconfig", key);
    }
}
