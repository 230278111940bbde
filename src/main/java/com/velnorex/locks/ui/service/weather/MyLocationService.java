/*
 * Unbound service that starts location lookup for weather when explicitly asked. A start intent
 * carrying a true request extra begins locating, but only if both fine and coarse location
 * permissions are granted. Otherwise the start is a no-op.
 */
package com.velnorex.locks.ui.service.weather;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velnorex.locks.location.LocationWeatherListener;
import com.velnorex.locks.util.AppUtils;

public class MyLocationService extends Service {

    private final String logTag = getClass().getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(logTag, "onStartCommand");
        // A sticky restart redelivers a null intent, so this check keeps restarts from locating.
        if (null != intent) {
            if (intent.getBooleanExtra("request", false)) {
                // ACCESS_FINE_LOCATION 和 ACCESS_COARSE_LOCATION 都需要申请才有效
                if (AppUtils.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        && AppUtils.checkPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    // A new listener is created on every qualifying start; repeated requests start
                    // separate locating runs.
                    new LocationWeatherListener(this).startLocating();
                }
            }
        }
        // Asks the system to recreate the service after it is killed, with a null intent.
        return Service.START_STICKY;
    }

}
