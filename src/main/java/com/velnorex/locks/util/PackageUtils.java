/*
 * Reads package data from the system PackageManager. It can list the package names of every
 * installed package, or describe a single APK file as an ApkInfo. When the archive cannot be
 * parsed, only the damaged flag, selection, size and path are filled in.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.velnorex.locks.R;
import com.velnorex.locks.entity.clean.ApkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Package Utils
 *
 */
public class PackageUtils {

    private static final String installApkFilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cm.lisasa.applock/file/installApk.txt";

    /**
     * get the package names of all installed packages
     */
    public static List<String> getInstalledPackageNames(Context context) {

        // Flags 0 request no extra details; only the package name is read from each entry.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> names = new ArrayList<>();
        for (PackageInfo packageInfo: installedPackages) {
            names.add(packageInfo.packageName);
        }

        return names;
    }

    /**
     * Parses the archive with getPackageArchiveInfo. A null result marks the file damaged and
     * skips all package fields. Otherwise it copies the name, version and label into the result.
     */
    public static ApkInfo getApkInfo(Context context, File apkFile) {
        String apkPath = apkFile.getAbsolutePath();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

        ApkInfo mApkInfo = new ApkInfo();
        if (packageInfo == null) {
            mApkInfo.damaged = true;
        } else {
            mApkInfo.damaged = false;

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon and getApplicationLabel read
            // resources from the uninstalled APK file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            Drawable icon;
            try{
                icon = appInfo.loadIcon(packageManager);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                icon = context.getResources().getDrawable(R.drawable.ic_android);
            }
            mApkInfo.icon = icon;
            mApkInfo.searchKey = packageInfo.packageName;
            mApkInfo.versionName = packageInfo.versionName;
            mApkInfo.versionCode = packageInfo.versionCode;
            mApkInfo.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        }
        // These fields are set for damaged and valid archives alike, and the entry starts out
        // selected.
        mApkInfo.selected = true;
        mApkInfo.size = apkFile.length();
        mApkInfo.path = apkFile.getAbsolutePath();
        return mApkInfo;
    }

}
