/*
 * Serializable record of one APK file on storage: app label, icon, path, package and version data,
 * size, a damaged flag, and a selection flag that starts true.
 */
package com.velnorex.locks.entity.clean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApkInfo implements Serializable {

    private static final long serialVersionUID = 5060115008558096445L;
    public Drawable icon;
    public String appName;
    public String path;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String searchKey = "";
    public long size;
    public boolean damaged;
    public boolean selected = true;

}
