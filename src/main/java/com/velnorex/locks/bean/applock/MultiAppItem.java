/*
 * Holds one row of the app list: the display label, a type flag (0 for an ordinary app, 1 for a
 * designated app), the package name, the icon, the lock state and a string resource id for the
 * settings tip. Items sort alphabetically by label through compareTo.
 */
package com.velnorex.locks.bean.applock;

import android.graphics.drawable.Drawable;

/**
 * com.velnorex.locks.bean.applock.MultiAppItem
 * 应用列表的item对象bean
 */
public class MultiAppItem implements Comparable<MultiAppItem>{

    /**
     * 显示在item布局中的应用名称
     */
    public String label;

    /**
     * 判断Item是应用还是指定应用
     * <p>0: 普通应用；</p>
     * <p>1: 指定应用</p>
     */
    public int type;

    /**
     * {@link #type 为1:指定应用时，此字段为指定应用类型}
     */
    public String name;

    /**
     * 应用的包名
     */
    public String packageName;

    /**
     * Item的应用图标
     */
    public Drawable icon;

    /**
     * 标识Item是加锁还是开锁状态<p>
     * false：开锁；true：加锁</p>
     */
    public boolean isLocked = false;

    /**
     * 提示用户在设置界面显示的名字
     */
    public int tipNameId;

    public MultiAppItem(String label, int type, String name, String packageName, Drawable icon, boolean isLocked, int tipNameId) {
        this.label = label;
        this.type = type;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.isLocked = isLocked;
        this.tipNameId = tipNameId;
    }

    /**
     * The no-arg constructor leaves label, name and packageName null, type and tipNameId at 0 and
     * isLocked false, so callers fill the public fields afterwards.
     */
    public MultiAppItem() { }

    @Override
    public String toString() {
        return "AppItemEntity{" +
                "label='" + label + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon=" + icon +
                ", isLocked=" + isLocked +
                ", tipNameId=" + tipNameId +
                '}';
    }

    /**
     * Orders by label using String.compareTo, which compares UTF-16 values and is case-sensitive,
     * so "Zoo" sorts before "apple". label must be non-null on both items.
     */
    @Override
    public int compareTo(MultiAppItem another) {
        return label.compareTo(another.label);
    }
}
