package com.velnorex.locks.bean.applock;

import android.graphics.drawable.Drawable;

/**
 * com.velnorex.locks.bean.applock.AppItem
 * 对应扫描每个app list item中，每个item的信息.
 */
public class AppItem implements Comparable<AppItem>{

    /**
     * app icon
     */
    public Drawable icon = null;

    /**
     * app name
     */
    public String label = null;

    /**
     * package name
     */
    public String packageName = null;

    /**
     * activity name
     */
    public String name = null;

    /**
     * 上锁的状态
     */
    public boolean isLocked = false;

    @Override
    public int compareTo(AppItem another) {
        // Orders by label using case-sensitive String.compareTo; throws NullPointerException if
        // either label is still null.
        return label.compareTo(another.label);
    }
}
