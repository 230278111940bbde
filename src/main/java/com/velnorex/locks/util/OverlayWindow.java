package com.velnorex.locks.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds and removes views in a separate window through the application's WindowManager. A null
 * context leaves it unready, and add and remove then do nothing.
 */
public class OverlayWindow {
    private WindowManager windowManager;
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    private OverlayWindow() {
    }

    public OverlayWindow(Context context) {
        if (context != null) {
            this.context = context;
            initLayoutParams(context);
        }
    }

    /**
     * The defaults are a wrap-content, non-focusable window, so key input stays with the window
     * underneath.
     */
    private void initLayoutParams(Context context) {
        windowManager = (WindowManager) context
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = getBaseFlags();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private boolean isReady() {
        return windowManager != null && layoutParams != null;
    }

    private int getBaseFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private int getOverlayFlags() {
        return getBaseFlags() | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private int getExtraFlag() {
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    }

    /**
     * On API 24 and below, TYPE_TOAST is chosen while overlay drawing is not permitted. Otherwise
     * TYPE_SYSTEM_ERROR is used.
     */
    private int getWindowType() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            if (!DeviceHelper.canDrawOverlays(context))
                return WindowManager.LayoutParams.TYPE_TOAST;
            else
                return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }

    private int getOverlayType() {
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ERROR is refused.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }

    /**
     * A view with a parent is taken to be attached. Removing a view that was never added would
     * throw.
     */
    private boolean canRemove(View view) {
        boolean canRemove = (view != null) && isReady() && (view.getParent() != null);
        return canRemove;
    }

    public void removeView(View view) {
        if (this.canRemove(view)) {
            windowManager.removeView(view);
        }
    }

    /**
     * On API 23+ without overlay permission, this opens the permission screen and does not show
     * the view. The caller must call again once permission is granted.
     */
    public void showView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // NEW_TASK is required because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                addViewToWindow(view);
            }
        } else {
            addViewToWindow(view);
        }
    }

    private void addViewToWindow(View view) {
        // The parent check keeps the same view from being added twice, which WindowManager
        // rejects.
        if (isReady() && (view != null) && (view.getParent() == null)) {
            windowManager.addView(view, layoutParams);
        }
    }

    /**
     * Mutates the shared layoutParams, so later showView calls also get a full-screen portrait
     * window.
     */
    public void showOverlay(View view) {
        if (isReady()) {
            layoutParams.flags = getOverlayFlags();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getExtraFlag needs KITKAT, hence the guard.
                layoutParams.flags |= getExtraFlag();
            }
            layoutParams.type = getOverlayType();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            showView(view);
        }
    }
}
