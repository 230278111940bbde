/*
 * Holds one running process's icon, app name, package, memory size and system flag, and can travel
 * either as a Parcelable or through Java serialization. writeToParcel and the Parcel constructor
 * must keep the same field order, because the Parcel carries no field names. The icon is not
 * written to the Parcel, so a copy rebuilt from one has a null icon.
 */
package com.velnorex.locks.entity.clean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *
 * Description:进程信息
 */
public class ProcessInfo implements Parcelable,Serializable {


    private static final long serialVersionUID = 3484516978357805876L;
    /** 进程的图标 */
    private Drawable icon;
    /** 进程的名称 */
    private String appName;
    /** 进程的包名 */
    private String packageName;
    //进程占用的内存
    private long memSize;
    /** 是否是系统进程还是用户进程*/
    private boolean system;

    /**
     * Has no getter or setter; it only travels through the Parcel and appears in toString.
     */
    private boolean userProcess;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packName) {
        this.packageName = packName;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public ProcessInfo() {
        super();
    }

    @Override
    public String toString() {
        return "ProcessInfo [appName=" + appName + ", packName=" + packageName
                + ", memSize=" + memSize + ", userProcess=" + userProcess + "]";
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is system, appName, packageName, memSize, userProcess; each boolean goes out
        // as one byte, 1 or 0.
        dest.writeByte(this.system ? (byte) 1 : (byte) 0);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeLong(this.memSize);
        dest.writeByte(this.userProcess ? (byte) 1 : (byte) 0);
    }
    protected ProcessInfo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, and any nonzero byte reads as true.
        this.system = in.readByte() != 0;
        this.appName = in.readString();
        this.packageName = in.readString();
        this.memSize = in.readLong();
        this.userProcess = in.readByte() != 0;
    }
    /**
     * CREATOR is the static field Android looks up to rebuild instances; both callbacks delegate
     * to the helper methods below.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {

        @Override
        public ProcessInfo createFromParcel(Parcel source) {
            return createProcessInfo(source);
        }


        @Override
        public ProcessInfo[] newArray(int size) {
            return createProcessArray(size);
        }


        public ProcessInfo createProcessInfo(Parcel source) {
            return new ProcessInfo(source);
        }


        public ProcessInfo[] createProcessArray(int size) {
            return new ProcessInfo[size];
        }
    };

}
