package com.velnorex.locks.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.di.LockViewComponent;
import com.velnorex.locks.ui.service.LocksService;

/**
 * 屏幕锁: the full-screen lock LocksService adds when the screen turns on. It is the app lock
 * shown for this app, unlocked with the same password; the unlock asks the service to hide it.
 */
public class ScreenLockViewWithPassWord extends AppLockView {

    public ScreenLockViewWithPassWord(Context context) {
        super(context);
        setLockedPackageLogoLabel(context.getPackageName());
    }

    @Override
    void inject(LockViewComponent component) {
        component.injectScreenLockView(this);
    }

    /**
     * 1 shows the charging layout with the battery level, 0 the normal one.
     */
    public void setBatteryView(int type) {
        TextView battery = (TextView) findViewById(R.id.tv_battery);
        battery.setVisibility(type == 1 ? VISIBLE : GONE);
        if (type == 1) {
            Intent status = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            battery.setText(status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / status.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%");
        }
    }

    @Override
    void onUnlocked() {
        Intent intent = new Intent(getContext(), LocksService.class);
        intent.putExtra("hide_screen_lock", true);
        getContext().startService(intent);
    }
}
