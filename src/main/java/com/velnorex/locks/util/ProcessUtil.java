/*
 * Builds lists of ProcessInfo entries for running apps, each with a package name, label, icon and
 * private dirty memory in bytes. getHighMemoryProcesses and getAndroidAppProcesses follow the same
 * steps and differ mainly in where the running processes come from. Both trim process names to the
 * package part, drop entries under 1 MiB and names matching a fixed word list, resolve label and
 * icon through PackageManager, and merge entries that share a label by summing their memory.
 * getRunningServices walks running services instead and keeps only the first entry per label,
 * taking labels from getAppLabel.
 */
package com.velnorex.locks.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.entity.clean.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtil {
    /**
     * 获取整个手机的占用内存大的进程列表
     */
    public static ArrayList<ProcessInfo> getHighMemoryProcesses(Context context) {

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        PackageManager pm = context.getPackageManager();

        // 获取正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();

        // getRunningAppProcesses can return null, in which case the method returns an empty list.
        if(processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                ProcessInfo process = new ProcessInfo();
                String processName = processInfo.processName;
                // Every entry is marked as a system process whatever its origin; the flag is not
                // derived from the package.
                process.setSystem(true);
                // Only one pid is passed, so the returned array holds a single MemoryInfo at index
                // 0.
                Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[] { processInfo.pid });
                // Converts KB to bytes, e.g. 2048 KB gives 2,097,152 bytes.
                long memSize = memInfo[0].getTotalPrivateDirty() * 1024l;
                // Entries under 1,048,576 bytes (1024 KB) are dropped before any package lookup;
                // for example 900 KB gives 921,600 bytes and is skipped.
                if (memSize < 1024 * 1024) {
                    continue;
                }
                process.setMemSize(memSize);
                // Secondary processes are named package:suffix; keeping only the text before the
                // first colon, so com.example.app:remote becomes com.example.app, lets them
                // resolve to their package and merge with its main process.
                if (processName.contains(":")) {
                    processName = processName.split(":")[0];
                }
                // These are substring matches, not package equality: any name containing one of
                // these words, or this app's own package name, is left out. Because "android" is
                // in the list, every name containing it is skipped.
                if (processName.contains("com.android") || processName.contains("cm.security") || processName.contains("android") || processName.contains("launcher") ||  processName.contains("input")
                        || processName.contains("home") || processName.contains(LocksApplication.getInstance().getPackageName())) {
                    continue;
                }
                process.setPackageName(processName);
                // Label and icon come from the installed package; a name that is not an installed
                // package falls back to the process name itself and this app's launcher icon.
                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(processName, 0);
                    Drawable icon = pkgInfo.applicationInfo.loadIcon(pm);
                    process.setIcon(icon);
                    String appName = pkgInfo.applicationInfo.loadLabel(pm).toString();
                    process.setAppName(appName);

                } catch (PackageManager.NameNotFoundException e) {
                    process.setAppName(processName);
                    process.setIcon(context.getResources().getDrawable(R.mipmap.ic_launcher));
                };
                // Entries merge by app label, not by package: the first entry with an equal label
                // absorbs the memory of the later one and keeps its own icon and package name. For
                // example, two processes of one app using 3 MB and 2 MB end as a single 5 MB
                // entry. The search is a linear scan for each process.
                if (list != null && list.size() > 0) {
                    boolean isContain = false;
                    for (ProcessInfo info: list) {
                        if (info.getAppName().equals(process.getAppName())) {
                            isContain = true;
                            info.setMemSize(info.getMemSize() + memSize);
                            break;
                        }

                    }

                    if (!isContain){
                        list.add(process);
                    }
                } else{
                    list.add(process);
                }
            }
        }
        return list;
    }


    /**
     * 获取手机的正在运行的进程 使用 AndroidProcesses 库
     */
    public static ArrayList<ProcessInfo> getAndroidAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        PackageManager pm = context.getPackageManager();

        // The process list comes from the AndroidProcesses library instead of ActivityManager, but
        // memory is still read through ActivityManager by pid.
        List<AndroidAppProcess> processInfoList = AndroidProcesses.getRunningAppProcesses();

        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();
        if (processInfoList != null) {
            for (AndroidAppProcess process : processInfoList) {
                ProcessInfo processInfo = new ProcessInfo();
                int pid = process.pid;
                String processName = process.name;
                processInfo.setSystem(true);
                Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});
                long memSize = memInfo[0].getTotalPrivateDirty() * 1024l;
                if (memSize < 1024 * 1024) {
                    continue;
                }
                processInfo.setMemSize(memSize);
                if (processName.contains(":")) {
                    processName = processName.split(":")[0];
                }
                if (processName.contains("com.android") || processName.contains("cm.security") || processName.contains("android") || processName.contains("launcher") || processName.contains("input")
                        || processName.contains("home") || processName.contains(LocksApplication.getInstance().getPackageName())) {
                    continue;
                }
                processInfo.setPackageName(processName);

                try {
                    // Unlike getHighMemoryProcesses, the package is resolved with
                    // getApplicationInfo; the fallback on failure is the same process name and
                    // launcher icon.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(processName, 0);
                    Drawable icon = applicationInfo.loadIcon(pm);
                    processInfo.setIcon(icon);
                    String appName = applicationInfo.loadLabel(pm).toString();
                    processInfo.setAppName(appName);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    processInfo.setAppName(processName);
                    processInfo.setIcon(context.getResources().getDrawable(R.mipmap.ic_launcher));
                }

                // Same label-based merge as getHighMemoryProcesses: a matching label adds this
                // process's memory to the existing entry instead of adding a new one.
                if (list != null && list.size() > 0) {
                    boolean isContain = false;
                    for (ProcessInfo info : list) {
                        if (info.getAppName().equals(processInfo.getAppName())) {
                            isContain = true;
                            info.setMemSize(info.getMemSize() + memSize);
                            break;
                        }

                    }

                    if (!isContain) {
                        list.add(processInfo);
                    }
                } else {
                    if (processInfo != null) {
                        list.add(processInfo);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取手机的正在运行的服务
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<ProcessInfo> getRunningServices() {
        ActivityManager activityManager = (ActivityManager) LocksApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The system returns at most 50 running services here.
        List<RunningServiceInfo> runningServiceInfos = activityManager
                .getRunningServices(50);
        System.out.println(runningServiceInfos.size());
        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();
        // Each item is a service, not a process, so a process hosting several services is met once
        // per service.
        for (RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            int pid = runningServiceInfo.pid;// 服务所在的进程ID号,如果为0则没有
            int uid = runningServiceInfo.uid;// 用户ID 类似于Linux系统下多用户本机制
            String processName = runningServiceInfo.process;// 进程名
            long activeSinceTime = runningServiceInfo.activeSince;// 第一次被激活的时间
            int clientCount = runningServiceInfo.clientCount;// 客户端连接数
            ComponentName componentName = runningServiceInfo.service;// 服务组件COM对象
            String serviceName = componentName.getShortClassName(); // 服务名
            String packageName = componentName.getPackageName(); // 包名 例如 "com.android.phone"
            PackageManager pm = LocksApplication.getInstance().getPackageManager();
            // A service whose package cannot be found is left out entirely, because the catch
            // below does nothing.
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(
                        packageName, 0);
                ProcessInfo processInfo = new ProcessInfo();
                processInfo.setSystem(true);
                Drawable icon = applicationInfo.loadIcon(pm);
                processInfo.setIcon(icon);
                processInfo.setPackageName(packageName);
                // The label comes from getAppLabel, a second package lookup, which yields null
                // only when that lookup fails.
                processInfo.setAppName(getAppLabel(LocksApplication.getInstance(),
                        packageName));

                ActivityManager am = (ActivityManager) LocksApplication.getInstance()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] memInfo = am
                        .getProcessMemoryInfo(new int[]{pid});
                long memSize = memInfo[0].getTotalPrivateDirty() * 1024l;
                // Same 1 MiB threshold as the other methods, applied after the package lookup has
                // already succeeded.
                if(memSize < 1024 * 1024) {

                    continue;
                }
                processInfo.setMemSize(memSize);

                // Unlike the two methods above, a matching label adds no memory: the new entry is
                // simply dropped, and the loop keeps scanning after a match.
                if (list != null && list.size() > 0) {
                    boolean isContain = false;
                    for (ProcessInfo info: list) {
                        if (info.getAppName().equals(getAppLabel(LocksApplication.getInstance(),
                                componentName.getPackageName()))) {
                            isContain = true;
                        }

                    }

                    if (!isContain && processInfo != null) {
                        list.add(processInfo);
                    }
                } else if (processInfo != null) {
                    list.add(processInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return list;
    }

    /**
     * 获取包名对应的应用名
     * @param pkgName 包名
     */
    public static String getAppLabel(Context context, String pkgName) {
        // Returns the application label for the package, or null when no such package is found;
        // the exception is only printed.
        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
