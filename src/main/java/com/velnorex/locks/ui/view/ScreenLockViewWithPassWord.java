package com.velnorex.locks.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.di.LockViewComponent;
import com.velnorex.locks.util.ThemeUtils;

/**
 * 屏幕锁: the full-screen lock LocksService adds when the screen turns on. ScreenLockView's screen
 * covers it until that screen ends itself (hide_screen_lock); under it is the app lock shown for
 * this app, unlocked with the same password, which hides the whole screen lock.
 */
public class ScreenLockViewWithPassWord extends AppLockView {

    private final ScreenLockView mScreenLockView;

    public ScreenLockViewWithPassWord(Context context) {
        super(context);
        setLockedPackageLogoLabel(context.getPackageName());
        mScreenLockView = new ScreenLockView(context);
        addView(mScreenLockView);
    }

    @Override
    void inject(LockViewComponent component) {
        component.injectScreenLockView(this);
    }

    /**
     * Ends ScreenLockView's screen: the password pad under it stays, still locked.
     */
    public void showPasswordPad() {
        mScreenLockView.setVisibility(GONE);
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
        ThemeUtils.hideScreenLockView(this);
    }
}
