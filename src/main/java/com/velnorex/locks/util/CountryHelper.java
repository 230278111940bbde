package com.velnorex.locks.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.EZCountryCode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works out the device country from the bundled country list, and builds the device id and request
 * signature sent with requests.
 */
public class CountryHelper {

    private static final String TAG = CountryHelper.class.getSimpleName();
    private Context context;
    private List<EZCountryCode> countryList;
    private EZCountryCode countryCode;
    public final String platform = "android";

    /**
     * The list must load before detection, because detectCountry matches against it. An empty list
     * leaves countryCode null.
     */
    public CountryHelper(Context context) {
        this.context = context;
        countryList = loadCountries();
        detectCountry();
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * ANDROID_ID's hash fills the high 64 bits of the UUID, and the IMEI and SIM serial hashes are
     * packed into the low 64. The "" + prefix turns a null id into the text "null" instead of
     * throwing.
     */
    public String getDeviceUuid() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, androidId, tmSerial;
        tmDevice = "" + tm.getDeviceId();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        tmSerial = "" + tm.getSimSerialNumber();
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return HashUtil.hash(deviceUuid.toString());
    }

    /**
     * Returns null when the package lookup fails.
     */
    public String getVersionName() {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Detected values are written to preferences only when nothing is saved yet. The returned code
     * always comes from detection, never from preferences, and is "" when no country matched.
     */
    public String getCountryCode() {
        String code = getSavedCountryName();
        if (TextUtils.isEmpty(code)) {
            if (countryCode != null) {
                AppPreferences.setCountryCode(countryCode.getCountry_code());
                AppPreferences.setCountryIso(countryCode.getIso_code());
                AppPreferences.setCountryName(countryCode.getCountry_name());
            }
        }

        return countryCode != null ? countryCode.getCountry_code() : "";
    }

    private String getSavedCountryName() {
        return AppPreferences.getCountryName();
    }

    /**
     * The timestamp is epoch seconds minus the stored server time offset. For example, 1000 s with
     * an offset of 3 gives "997".
     */
    public String buildSign(String deviceuuid) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - AppPreferences.getServiceTime());
        return HashUtil.hash(deviceuuid + timestamp + "YOUR_SIGN_SALT");
    }

    /**
     * Returns 1 on a match and 0 when SIM, locale and network all give no country. It returns 2
     * when a source gave a country that matched no entry, or on any exception.
     */
    private int detectCountry() {

        try {
            /*
             * 1：SIM卡 2:系统Locale
             */
            String countryISO;
            countryISO = getSimCountryIso2(context);
            Log.e("country", "countryISO=" + countryISO);
            if (countryISO != null && !countryISO.equals("")) {
                for (EZCountryCode result : countryList) {
                    // An ISO entry may hold several codes separated by "/". Only the first is
                    // compared, so "US/USA" matches "US".
                    String tempISO = result.getIso_code().split("/")[0];
                    if (countryISO.equals(tempISO)) {
                        Log.e("country", "countryISO:" + countryISO  + "    tempISO:" + tempISO);
                        countryCode = result;
                        return 1;
                    }
                }
            } else {
                // The locale is consulted only when the SIM gives nothing. A SIM country with no
                // match returns 2 without trying any other source.
                countryISO = Locale.getDefault().getCountry();
                Log.e("country", "country=" + countryISO);
                if (countryISO != null && !countryISO.equals("")) {
                    for (EZCountryCode result : countryList) {
                        String tempISO = result.getIso_code().split("/")[0];
                        if (countryISO.equals(tempISO)) {
                            Log.e("country", "countryISO:" + countryISO  + "    tempISO:" + tempISO);
                            countryCode = result;
                            return 1;
                        }
                    }
                } else {
                    // The network country is tried only when the locale country is empty.
                    countryISO = getNetworkCountryIso2(context);
                    if (countryISO != null && !countryISO.equals("")) {
                        for (EZCountryCode result : countryList) {
                            String tempISO = result.getIso_code().split("/")[0];
                            if (countryISO.equals(tempISO)) {
                                Log.e("country", "countryISO:" + countryISO  + "    tempISO:" + tempISO);
                                countryCode = result;
                                return 1;
                            }
                        }
                    } else {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 2;
    }

    /**
     * Returns "" when the telephony call throws, so the caller falls through to the locale.
     */
    private static String getSimCountryIso2(Context context) {

        String countryIso2 = "";

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Upper-cased to match the form Locale.getCountry() returns.
            countryIso2 = telManager.getSimCountryIso().toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryIso2;
    }

    private static String getNetworkCountryIso2(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getNetworkCountryIso().toUpperCase();
    }

    /**
     * Any parse failure yields an empty list instead of propagating.
     */
    private List<EZCountryCode> loadCountries() {
        List<EZCountryCode> list = new ArrayList<>();
        try {
            list = parseCountriesJson();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return list;
    }

    /**
     * Each entry needs the keys "COUNTRY", "COUNTRY CODE" and "ISO CODES". One missing key throws
     * and empties the whole list.
     */
    private List parseCountriesJson() throws JSONException {
        List<EZCountryCode> list = new ArrayList<>();
        String text = readRawCountryFile(context, null);
        JSONArray mJsonArray = new JSONArray(text);
        for (int i = 0; i < mJsonArray.length(); i++) {
            EZCountryCode code = new EZCountryCode();
            JSONObject mJsonObject = mJsonArray.getJSONObject(i);
            code.setCountry_name(mJsonObject.getString("COUNTRY"));
            code.setCountry_code(mJsonObject.getString("COUNTRY CODE"));
            code.setIso_code(mJsonObject.getString("ISO CODES"));
            list.add(code);
        }
        return list;
    }

    /**
     * Lines are joined without separators, which JSON parsing tolerates. On a read error, whatever
     * was read so far is returned.
     */
    private String readRawCountryFile(Context context, String region) {
        String result = "";
        try (InputStream iFile = context.getResources().openRawResource(R.raw.countrycodenew);
             BufferedReader reader = new BufferedReader(new InputStreamReader(iFile))) {
            String str;
            while ((str = reader.readLine()) != null) {
                result += str;
            }
        } catch (Exception e) {

        }
        return result;

    }

}
