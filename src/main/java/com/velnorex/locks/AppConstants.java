/*
 * Holds static lookup tables that the rest of the app shares: a map from package names to small
 * integer ids, a list of activity-name fragments that are exempt from the lock screen, storage
 * paths for app data and for hidden photos and videos, and permission groups for runtime requests.
 * Static initializers fill every collection when the class first loads, so readers always see them
 * populated, even though the collections themselves stay mutable.
 */
package com.velnorex.locks;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConstants {
    /**
     * Two keys map to 3, so an id does not identify one package. Any reverse lookup from id to
     * package has to allow for that shared value.
     */
    public static final Map<String, Integer> builtInAppIds = new HashMap<>();

    static {
        builtInAppIds.put("com.whatsapp", 0);
        builtInAppIds.put("com.facebook.katana", 1);
        builtInAppIds.put("com.facebook.orca", 2);
        builtInAppIds.put("com.android.setting", 3);
        builtInAppIds.put("com.android.settings", 3);
        builtInAppIds.put("com.android.gallery3d", 4);
        builtInAppIds.put("com.sec.android.gallery3d", 5);
        builtInAppIds.put("com.android.vending", 6);
    }

    /**
     * LocksApplication tests these entries with a substring match on the activity class name. An
     * entry can therefore be a full class name or a package prefix. For example, the
     * ".ui.activity.unlock" entry exempts every activity in that package.
     */
    public static final List<String> allowedActivities = new ArrayList<>();

    static {
        allowedActivities.add("com.velnorex.locks.ui.activity.SetPasswordActivity");
        allowedActivities.add("com.velnorex.locks.ads.recommend.MyRecommendAdActivity");
        allowedActivities.add("com.velnorex.locks.ui.activity.unlock");
        allowedActivities.add("com.google.android.gms.ads");
        allowedActivities.add("com.facebook.ads.AudienceNetworkActivity");
        allowedActivities.add("com.facebook.ads.InterstitialAdActivity");
        allowedActivities.add("com.welvelio.adsplugin.ads");
    }

    /**
     * Each path is built once, at class load, from the external storage root. The leading dot
     * hides the folders under the usual file-listing convention.
     */
    public static final String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.velnorex.locks";
    public static final String photoSecretDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.velnorex.locks_secret/photo";
    public static final String videoSecretDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.velnorex.locks_secret/video";

    /**
     * The camera group is the whole storage group plus CAMERA at index 0, so one request for it
     * covers both sets.
     */
    public static final String[] cameraPermissions = new String[5];
    public static final String[] storagePermissions = new String[4];
    public static final String[] locationPermissions = new String[2];

    static {
        storagePermissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
        storagePermissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
        storagePermissions[2] = "android.permission.READ_CONTACTS";
        storagePermissions[3] = "android.permission.READ_PHONE_STATE";
        cameraPermissions[0] = "android.permission.CAMERA";
        cameraPermissions[1] = "android.permission.READ_EXTERNAL_STORAGE";
        cameraPermissions[2] = "android.permission.WRITE_EXTERNAL_STORAGE";
        cameraPermissions[3] = "android.permission.READ_CONTACTS";
        cameraPermissions[4] = "android.permission.READ_PHONE_STATE";
        locationPermissions[0] = "android.permission.ACCESS_COARSE_LOCATION";
        locationPermissions[1] = "android.permission.ACCESS_FINE_LOCATION";
    }

}
