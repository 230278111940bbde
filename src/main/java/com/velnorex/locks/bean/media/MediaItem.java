package com.velnorex.locks.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * com.velnorex.locks.bean.media.MediaItem
 * 一个图片或视频文件. In a vault, name and path are the encoded file, and the real* fields are
 * the decoded original; from the gallery, path and realPath are the same.
 */
public class MediaItem implements Parcelable, Comparable<MediaItem> {

    private String name;

    private String path;

    private String realName;

    private String realPath;

    private String realParentName;

    private String realParentPath;

    /**
     * during: 视频时长(毫秒)
     */
    private long during;

    private boolean select;

    public MediaItem() { }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getRealParentName() {
        return realParentName;
    }

    public void setRealParentName(String realParentName) {
        this.realParentName = realParentName;
    }

    public String getRealParentPath() {
        return realParentPath;
    }

    public void setRealParentPath(String realParentPath) {
        this.realParentPath = realParentPath;
    }

    public long getDuring() {
        return during;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Orders by the original file name.
     */
    @Override
    public int compareTo(MediaItem o) {
        return String.valueOf(realName).compareTo(String.valueOf(o.realName));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.realName);
        dest.writeString(this.realPath);
        dest.writeString(this.realParentName);
        dest.writeString(this.realParentPath);
        dest.writeLong(this.during);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected MediaItem(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.realName = in.readString();
        this.realPath = in.readString();
        this.realParentName = in.readString();
        this.realParentPath = in.readString();
        this.during = in.readLong();
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
