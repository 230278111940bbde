/*
 * Holds one theme's id plus its thumbnail and wallpaper file names. Gson reads and writes it from
 * JSON through the annotated keys, and it can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.velnorex.locks.bean.theme;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThemeEntity implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<ThemeEntity> CREATOR = new Parcelable.Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(Parcel in) {
            return new ThemeEntity(in);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };
    /**
     * Gson reads and writes this field under the JSON key themeId rather than under the m-prefixed
     * Java name.
     */
    @SerializedName("themeId")
    private int mThemeId;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("wallpaper")
    private String mWallpaper;

    /**
     * Leaves the id at 0 and both names null; ThemeManager.parseThemeFile fills them in through
     * the setters.
     */
    public ThemeEntity() {
    }

    public ThemeEntity(int themeId, String thumbnail, String wallpaper) {
        mThemeId = themeId;
        mThumbnail = thumbnail;
        mWallpaper = wallpaper;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public void setThemeId(int themeId) {
        mThemeId = themeId;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getWallpaper() {
        return mWallpaper;
    }

    public void setWallpaper(String wallpaper) {
        mWallpaper = wallpaper;
    }

    @Override
    public String toString() {
        return "ThemeEntity{" +
                "mThemeId='" + mThemeId + '\'' +
                ", mThumbnail='" + mThumbnail + '\'' +
                ", mWallpaper='" + mWallpaper + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, string is the contract with the Parcel constructor;
        // reordering either side would swap or corrupt fields.
        dest.writeInt(this.mThemeId);
        dest.writeString(this.mThumbnail);
        dest.writeString(this.mWallpaper);
    }

    protected ThemeEntity(Parcel in) {
        this.mThemeId = in.readInt();
        this.mThumbnail = in.readString();
        this.mWallpaper = in.readString();
    }
}
