package com.velnorex.locks.util.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Holds the system KeyguardManager until dispose.
 */
public class KeyguardLockScreenManager {
    private KeyguardManager keyguardManager;

    public KeyguardLockScreenManager(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void dispose() {
        keyguardManager = null;
    }
}
