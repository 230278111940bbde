package com.velnorex.locks.util.fingerprint.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * 系统 FingerprintManager 的封装;API 23 以下或 release 之后均视为无指纹硬件
 */
public class FingerprintCore {
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    public FingerprintCore(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isHardwareDetected() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 是否已录入指纹
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isEnrolled() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 开始指纹识别,结果交给 callback;无硬件或未录入指纹时不做任何事
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startAuthenticate(FingerprintManager.AuthenticationCallback callback) {
        if (!isHardwareDetected() || !isEnrolled()) {
            return;
        }
        cancelAuthenticate();
        cancellationSignal = new CancellationSignal();
        try {
            fingerprintManager.authenticate(null, cancellationSignal, 0, callback, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void cancelAuthenticate() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void release() {
        cancelAuthenticate();
        fingerprintManager = null;
    }
}
