/*
 * Stores the app's settings as key/value pairs through SharedPrefs, always using the application
 * instance as the context. Typed private helpers wrap each put and get, and each read supplies a
 * per-key default, so a getter can return a meaningful value (true, -1, "", 0) before its setter
 * ever ran. Public accessors come in setter/getter pairs that must use the identical key string.
 * Theme lists are kept as Gson JSON, and the selected application packages are kept both as a
 * ";"-joined string and as the in-memory array applicationPackages.
 */
package com.velnorex.locks.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.bean.theme.ThemeEntity;

import java.util.List;

/**
 * 应用配置信息类
 *
 */
public class AppPreferences {
    /**
     * In-memory copy of the packages last passed to setApplicationList. It is assigned only there
     * and is not reloaded from storage, so it stays null until that setter runs in the current
     * process.
     */
    private static String[] applicationPackages;

    /**
     * Every write goes through LocksApplication.getInstance(), so callers need no Context of their
     * own.
     */
    private static void putString(String key, String value) {
        SharedPrefs.putString(LocksApplication.getInstance(), key, value);
    }

    private static void putInt(String key, int value) {
        SharedPrefs.putInt(LocksApplication.getInstance(), key, value);
    }

    /**
     * Fixed default of 0. Use readInt when a key needs a different "unset" value.
     */
    private static int getInt(String key) {
        return readInt(key, 0);
    }

    private static int readInt(String key, int defVal) {
        return SharedPrefs.getInt(LocksApplication.getInstance(), key, defVal);
    }

    /**
     * Returns null for a missing key, unlike readString, which takes a caller default. Getters
     * built on this, such as the password and theme-list getters, can hand back null.
     */
    private static String getString(String key) {
        return SharedPrefs.getString(LocksApplication.getInstance(), key, null);
    }

    private static String readString(String key, String defVal) {
        return SharedPrefs.getString(LocksApplication.getInstance(), key, defVal);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean(LocksApplication.getInstance(), key, value);
    }

    /**
     * Returns a boxed Boolean, which the public getters unbox to boolean.
     */
    private static Boolean readBoolean(String key, boolean defVal) {
        return SharedPrefs.getBoolean(LocksApplication.getInstance(), key, defVal);
    }

    private static void putLong(String key, long value) {
        SharedPrefs.putLong(LocksApplication.getInstance(), key, value);
    }

    /**
     * Always defaults to 0L, so every long getter here reads 0 until its setter has stored a
     * value.
     */
    private static Long readLong(String key) {
        return SharedPrefs.getLong(LocksApplication.getInstance(), key, 0L);
    }

    private static void putFloat(String key, float value) {
        SharedPrefs.putFloat(LocksApplication.getInstance(), key, value);
    }

    private static float readFloat(String key, float defVal) {
        return SharedPrefs.getFloat(LocksApplication.getInstance(), key, defVal);
    }

    // =====================================


    /**
     * 设置默认的键盘类型以保存起来。
     */
    public static void setDefaultKeypadType(int i) {
        putInt("default_keypad_type", i);
    }

    /**
     * 获得默认的键盘类型。
     */
    public static int getDefaultKeypadType() {
        // Defaults to keypad type 1 until setDefaultKeypadType is called.
        return readInt("default_keypad_type", 1);
    }

    /**
     * 将用户输入的手势密码保存到本地。
     */
    public static void setGesturePassword(String s) {
        putString("gesture_password", s);
    }

    /**
     * 获得保存到本地的手势密码。
     */
    public static String getGesturePassword() {
        // Reads back what setGesturePassword stored, or null if nothing was ever saved.
        return getString("gesture_password");
    }

    /**
     * 将用户输入的数字密码保存到本地。
     */
    public static void setNumberPassword(String s) {
        putString("number_password", s);
    }

    /**
     * 获得保存到本地的数字密码。
     */
    public static String getNumberPassword() {
        return getString("number_password");
    }

    /**
     * 判断用户是否已经设置了密码。
     */
    public static boolean hasAnyPassword() {
        // Either password alone is enough. A saved number password with no gesture password still
        // returns true.
        return (EmptyUtils.isEmpty(getNumberPassword()) == false) || (EmptyUtils.isEmpty(getGesturePassword()) == false);
    }

    public static boolean hasSecurityQuestion() {
        // Either a non-empty answer or a question index other than the -1 default counts. For
        // example, question 0 with answer "" returns true.
        return (EmptyUtils.isEmpty(getAnswer()) == false) || (getQuestion() != -1);
    }

    /**
     * 设置重新锁定的时间。
     */
    public static void setRelockTime(int i) {
        putInt("relock_time", i);
    }

    /**
     * Set Applications lock
     */
    public static void setApplicationList(String[] list) {
        // Joins the packages with a trailing ";" each, then re-splits the joined string for the
        // cache. For example, {"a","b"} is stored as "a;b;", and split drops the trailing empty
        // piece, giving {"a","b"}. An empty array stores "" and the cache becomes {""}, a single
        // empty element.
        StringBuilder sb = new StringBuilder();
        for (String pkgName : list) {
            sb.append(pkgName).append(";");
        }
        applicationPackages = sb.toString().split(";");
        putString("application_list", sb.toString());
    }


    /**
     * 获得重锁的时间。
     */
    public static int getRelockTime() {
        // Defaults to 3 until setRelockTime stores a value.
        return readInt("relock_time", 3);
    }

    public static void setPatternVisible(boolean visible) {
        putBoolean("pattern_visible", visible);
    }

    public static boolean isPatternVisible() {
        // The pattern is shown by default.
        return readBoolean("pattern_visible", true);
    }

    public static void setQuestion(int number) {
        putInt("question", number);
    }

    public static int getQuestion() {
        // -1 means no question was chosen. hasSecurityQuestion relies on this value.
        return readInt("question", -1);
    }

    public static void setAnswer(String answer) {
        putString("answer", answer);
    }

    public static String getAnswer() {
        // Defaults to "" rather than null, so callers can test for emptiness without a null check.
        return readString("answer", "");
    }

    //获取是否已经打开锁屏密码
    public static boolean isScreenLockSwitchOn() {
        return readBoolean("screen_lock_switch", true);
    }

    public static void setScreenLockSwitch(boolean flag) {
        putBoolean("screen_lock_switch", flag);
    }

    public static boolean isScreenQuickLockSwitchOn() {
        return readBoolean("screen_quick_lock_switch", true);
    }

    public static void setScreenQuickLockSwitch(boolean flag) {
        putBoolean("screen_quick_lock_switch", flag);
    }

    public static boolean isMainLockSwitchOn(){
        return readBoolean("main_lock_switch", true);
    }

    public static void setMainLockSwitch(boolean flag){
        putBoolean("main_lock_switch", flag);
    }

    public static boolean isScreenOffLockSwitchOn(){
        // The key "screen__lock_switch" is distinct from "screen_lock_switch" used by
        // isScreenLockSwitchOn. The two switches stay independent only while both spellings are
        // kept exactly as they are, and already saved values are read only under these exact keys.
        return readBoolean("screen__lock_switch", true);
    }

    public static void setScreenOffLockSwitch(boolean flag){
        putBoolean("screen__lock_switch", flag);
    }

    public static void setDisplayHint(boolean flag) {
        putBoolean("display_hint", flag);
    }

    public static boolean isDisplayHint() {
        return readBoolean("display_hint", true);
    }

    /**
     * Whether the fingerprint is available
     */
    public static boolean isReallyFingerPrintEnable() {
        // False until setReallyFingerPrintEnable(true) is stored.
        return readBoolean("really_finger_print_enable", false);
    }

    public static void setReallyFingerPrintEnable(boolean flag) {
        putBoolean("really_finger_print_enable", flag);
    }

    public static void setRandomKeyboard(boolean flag){
        putBoolean("random_keyboard", flag);
    }

    public static boolean isRandomKeyboard(){
        return readBoolean("random_keyboard", false);
    }

    public static boolean isIntruderSelfie(){
        // Intruder selfie is on by default.
        return readBoolean("intruder_selfie", true);
    }

    public static void setIntruderSelfie(boolean flag){
        putBoolean("intruder_selfie", flag);
    }

    public static void setCameraWidth(int w) {
        putInt("camera_width", w);
    }

    public static int getCameraWidth() {
        // Reads 0 until setCameraWidth has saved a size. The same holds for getCameraHigh.
        return getInt("camera_width");
    }

    public static void setCameraHigh(int height) {
        putInt("camera_high", height);
    }

    public static int getCameraHigh() {
        return getInt("camera_high");
    }

    public static String getApplicationList() {
        // Returns the ";"-joined string written by setApplicationList, or "" when nothing was
        // saved.
        return readString("application_list", "");
    }


    public static void setAllThemeList(List<ThemeEntity> entities) {
        // Serializes the whole list to one JSON string, replacing any earlier list.
        Gson gson = new Gson();
        putString("all_theme_list", gson.toJson(entities));
    }

    public static List<ThemeEntity> getAllThemeList() {
        Gson gson = new Gson();
        // Before any setAllThemeList call, getString yields null, and Gson then returns null
        // instead of an empty list.
        return gson.fromJson(getString("all_theme_list"), new TypeToken<List<ThemeEntity>>() {
        }.getType());
    }

    public static void setLockScreenTheme(int newScreenTheme) {
        // The current theme must be copied to the previous-theme key before the new value is
        // written. Reversing the two steps would store the new value as the previous one. For
        // example, current 2 and new 5 gives pre=2, current=5.
        setPreLockScreenTheme(getLockScreenTheme());
        putInt("lock_screen_theme", newScreenTheme);
    }

    private static void setPreLockScreenTheme(int screenTheme) {
        putInt("pre_lock_screen_theme", screenTheme);
    }

    public static int getPreLockScreenTheme() {
        // Defaults to 0, the same default as the current theme, so both read 0 before the first
        // change.
        return readInt("pre_lock_screen_theme", 0);
    }

    public static int getLockScreenTheme() {
        return readInt("lock_screen_theme", 0);
    }

    public static void setHomeScreenTheme(int newHomeScreenTheme) {
        putInt("home_screen_theme", newHomeScreenTheme);
    }

    public static int getHomeScreenTheme() {
        return readInt("home_screen_theme", 0);
    }

    public static void setAppLockSwitch(boolean b) {
        putBoolean("app_lock_switch", b);
    }

    public static boolean isAppLockSwitchOn() {
        // App lock is on by default.
        return readBoolean("app_lock_switch", true);
    }

    public static boolean isWarnSteal() {
        return readBoolean("warn_steal", true);
    }

    // whether the device runs EMUI
    public static boolean isDeviceEmui() {
        return readBoolean("device_emui", false);
    }

    /**
     * Package-private, so only classes in this package can change the stored flag.
     */
    static void setDeviceEmui(boolean b) {
        putBoolean("device_emui", b);
    }

    public static boolean isFingerPrintAppLockOpen(){
        return readBoolean("finger_print_app_lock_open", false);
    }

    public static void setFingerPrintAppLockOpen(boolean flag){
        putBoolean("finger_print_app_lock_open", flag);
    }

    public static int getQuickFullAdCount() {
        // Counter defaults to 0, and the matching time getter reads 0L until set.
        return readInt("quick_full_ad_count", 0);
    }

    public static void setQuickFullAdCount(int count) {
        putInt("quick_full_ad_count", count);
    }

    public static long getQuickFullAdTime() {
        return readLong("quick_full_ad_time");
    }

    public static void setQuickFullAdTime(long time) {
        putLong("quick_full_ad_time", time);
    }

    public static int getClickThemeChangeCount() {
        return getInt("click_theme_change_count");
    }

    public static void setClickThemeChangeCount(int count) {
        putInt("click_theme_change_count", count);
    }

    public static boolean isInitThemeState() {
        return readBoolean("init_theme_state", false);
    }

    public static void setInitThemeState(boolean b) {
        putBoolean("init_theme_state", b);
    }

    public static int getVersionCode(){
        // Defaults to -1, which marks that no version code has been stored yet.
        return readInt("version_code", -1);
    }

    public static void setVersionCode(int versionCode){
        putInt("version_code", versionCode);
    }

    public static void setShowSetScreenLockDialogTime(long time) {
        putLong("show_set_screen_lock_dialog_time", time);
    }

    public static Long getShowSetScreenLockDialogTime() {
        // Returns a boxed Long that reads 0 when never set.
        return readLong("show_set_screen_lock_dialog_time");
    }

    public static void setNumberOfLockScreenWithPwd(int count) {
        putInt("number_of_lock_screen_with_pwd", count);
    }

    public static int getNumberOfLockScreenWithPwd() {
        return readInt("number_of_lock_screen_with_pwd", 0);
    }

    public static void setShowDialogCount(int count) {
        putInt("show_dialog_count", count);
    }

    public static int getShowDialogCount() {
        return readInt("show_dialog_count", 0);
    }

    public static void setShowLastDialogDate(long date) {
        putLong("show_last_dialog_date", date);
    }

    public static Long getShowLastDialogDate() {
        return readLong("show_last_dialog_date");
    }

    public static boolean isShowCloudDialogFullAdLoaded() {
        // No setter for this key exists in this class, so it reads the default true unless another
        // writer stores the same key. The same applies to isShowCloudDialogScreenOff.
        return readBoolean("show_cloud_dialog_full_adLoaded", true);
    }

    public static boolean isShowCloudDialogScreenOff() {
        return readBoolean("show_cloud_dialog_screen_off", true);
    }

    public static long getCleanMemoryFinish() {
        return readLong("clean_memory_finish");
    }

    public static void setCleanMemoryFinish(long value) {
        putLong("clean_memory_finish", value);
    }

    public static long getBoostFinalStatusTime() {
        return readLong("boost_final_status_time");
    }

    public static void setBoostFinalStatusTime(long value) {
        putLong("boost_final_status_time", value);
    }

    public static long getJunkFileSize() {
        return readLong("junk_file_size");
    }

    public static void setJunkFileSize(long size) {
        putLong("junk_file_size", size);
    }

    public static void setJunkSizeLastTime(long value) {
        putLong("junk_size_last_time", value);
    }

    public static long getJunkSizeLastTime() {
        return readLong("junk_size_last_time");
    }

    public static void clearJunkSizeLastTime(Context context) {
        // Removes the key through the caller's context rather than the application instance.
        // Afterwards getJunkSizeLastTime reads 0 again.
        SharedPrefs.remove(context, "junk_size_last_time");
    }

    public static void clearJunkFileSize(Context context){
        SharedPrefs.remove(context, "junk_file_size");
    }

    public static void setTemMode(boolean state) {
        putBoolean("tem_mode", state);
    }

    public static boolean isTemMode() {
        // Defaults to true.
        return readBoolean("tem_mode", true);
    }

    public static boolean isFirstOpenApp() {
        return readBoolean("is_first_open_app", true);
    }

    public static void setFirstOpenApp(boolean flag) {
        putBoolean("is_first_open_app", flag);
    }

    public static void setWeatherJson(String weatherJson) {
        // Weather JSON is kept under the key "news_details". getWeatherJson reads the same key and
        // returns "" when unset.
        putString("news_details", weatherJson);
    }

    public static String getWeatherJson() {
        return readString("news_details", "");
    }

    public static void setAutoLocationId(int locationId) {
        putInt("auto_location_id", locationId);
    }

    public static int getAutoLocationId() {
        // -1 until a location id is saved.
        return readInt("auto_location_id", -1);
    }

    public static void setCityName(String name) {
        putString("city_name", name);
    }

    public static String getCityName() {
        return readString("city_name", "");
    }

    public static void setIpLocation(boolean flag) {
        putBoolean("is_ip_location", flag);
    }

    public static boolean isIpLocation() {
        return readBoolean("is_ip_location", false);
    }

    public static void setRefreshTime(long time) {
        putLong("refresh_time", time);
    }

    public static long getRefreshTime() {
        return readLong("refresh_time");
    }

    public static long getAutoRefreshTime() {
        // No setter for this key exists in this class, so it reads 0 unless another writer stores
        // it.
        return readLong("auto_refresh_time");
    }

    public static void setAutoLocation(boolean b) {
        putBoolean("auto_location", b);
    }

    public static void setUserIp(String ip) {
        putString("user_ip", ip);
    }

    public static void setAutoLocationLatLon(double lat, double lon){
        // Both coordinates are narrowed to float before saving. For example, 12.3456789 is stored
        // as about 12.345679.
        putFloat("auto_location_lat", (float)lat);
        putFloat("auto_location_lon", (float)lon);
    }

    public static String getAutoLocationLatLon(){
        // A default of 999 lies outside any valid latitude or longitude, so "999.0,999.0" marks
        // that no auto location was saved. Stored values are formatted as Java float strings, such
        // as "12.5,3.25".
        float lat = readFloat("auto_location_lat", 999);
        float lon = readFloat("auto_location_lon", 999);

        return lat+","+lon;
    }

    public static String getAutoLocationIpLatLon(){
        float lat = readFloat("auto_location_lat_ip", 999);
        // These keys must match setAutoLocationIpLatLon exactly, spelling included, or the getter
        // falls back to 999.
        float lon = readFloat("auto_loaction_lon_ip", 999);

        return lat+","+lon;
    }

    public static void setAutoLocationIpLatLon(double lat, double lon){
        putFloat("auto_location_lat_ip", (float)lat);
        putFloat("auto_loaction_lon_ip", (float)lon);
    }

    public static boolean isFirstEnter() {
        return readBoolean("is_first_enter", true);
    }

    public static void setFirstEnter(boolean flag) {
        putBoolean("is_first_enter", flag);
    }

    // set by WeatherManager while a weather request is running
    public static boolean isWeatherLoading() {
        return readBoolean("weather_loading", false);
    }

    /**
     * Package-private writer for the loading flag that isWeatherLoading reads.
     */
    static void setWeatherLoading(boolean b) {
        putBoolean("weather_loading", b);
    }

    public static long getServiceTime() {
        return readLong("service_time");
    }

    public static void setServiceTime(long time) {
        putLong("service_time", time);
    }

    public static void setCountryCode(String countryCode) {
        putString("country_code", countryCode);
    }

    public static void setCountryIso(String countryIso) {
        putString("country_iso", countryIso);
    }

    public static String getCountryName() {
        // Returns null until setCountryName has stored a value.
        return getString("country_name");
    }

    public static void setCountryName(String countryName){
        putString("country_name", countryName);
    }

    public static boolean isCallLockEnabled(Context context){
        // Both the remote "call_lock_fun" flag and the local phone-lock setting must be on. Phone
        // lock defaults to true, so until the user turns it off the remote flag alone decides.
        return RemoteConfigFlags.isFeatureEnabled("call_lock_fun")
                && isPhoneLockEnabled(context);
    }

    public static boolean isCallShowInstalled(Context context){
        return readBoolean("is_install_callshow", false);
    }

    public static void setCallShowInstalled(Context context, boolean flag){
        putBoolean("is_install_callshow", flag);
    }

    public static boolean isPhoneLockEnabled(Context context) {
        return readBoolean("is_phone_lock", true);
    }

    public static void setPhoneLockEnabled(Context context, boolean flag) {
        putBoolean("is_phone_lock", flag);
    }

    public static void setLockMode(int mode){
        putInt("lock_mode", mode);
    }

    public static void setModeJson(String json){
        putString("mode_json", json);
    }

    public static String getModeJson(){
        return getString("mode_json");
    }

    public static void setLockModeSelected(String selected){
        putString("lock_mode_selected", selected);
    }

    public static String getLockModeSelected(){
        // Defaults to the string "-1", not a number.
        return readString("lock_mode_selected", "-1");
    }

    public static void setLockModeJson(String json){
        putString("lock_mode_json", json);
    }

    public static String getLockModeJson(){
        return getString("lock_mode_json");
    }

    public static void setPasswordSet(String packageName, boolean isSet){
        // Builds one key per package by appending the package name. For example, package "a.b"
        // uses the key "set_passworda.b", which defaults to false.
        putBoolean("set_password"+packageName, isSet);
    }

    public static boolean isPasswordSet(String packageName){
        return readBoolean("set_password"+packageName, false);
    }

    public static void setFirstOpenApplock(long time){
        putLong("first_open_applock", time);
    }

    public static long getFirstOpenApplock(){
        // Reads 0 until setFirstOpenApplock records a time.
        return readLong("first_open_applock");
    }
}
