/*
 * Carries one captured intruder photo record between Android components as a Parcelable: the
 * database row id, intruder id and package, title, file path and size, album, modified and taken
 * times, read flag and type. writeToParcel and the Parcel constructor must stay in step, writing
 * and reading each field in the same order with matching types. CREATOR rebuilds the object from a
 * Parcel through that constructor.
 */
package com.velnorex.locks.bean.intrder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * com.velnorex.locks.bean.intrder.IntruderEntity
 * 入侵者相关信息
 */
public class IntruderEntity implements Parcelable {

    /**
     * rowId: 数据库自增主键
     */
    private Long rowId;

    /**
     * intruderId: 入侵者的Id
     */
    private String intruderId;

    /**
     * intruderPackageName: 入侵者包名
     */
    private String intruderPackageName;

    /**
     * title: 入侵者图片的显示名称
     */
    private String title;

    /**
     * filePath: 入侵者图片存储的路径
     */
    private String filePath;

    /**
     * fileSize: 图片存储的大小
     */
    private long fileSize;

    /**
     * albumName: 相册名字
     */
    private String albumName;

    /**
     * dateModify: 修改时间
     */
    private long dateModify;

    /**
     * dateTaken: 图片被拍到的时间
     */
    private long dateTaken;

    /**
     * readFlag: 是否已读标识
     */
    private String readFlag;

    /**
     * type: 类型
     */
    private int type;

    /**
     * Stores every argument as given. rowId is a boxed Long and may be null, and the Parcel path
     * keeps that null intact.
     */
    public IntruderEntity(Long rowId, String intruderId, String intruderPackageName, String title, String filePath, long fileSize, String albumName, long dateModify, long dateTaken, String readFlag, int type) {
        this.rowId = rowId;
        this.intruderId = intruderId;
        this.intruderPackageName = intruderPackageName;
        this.title = title;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.albumName = albumName;
        this.dateModify = dateModify;
        this.dateTaken = dateTaken;
        this.readFlag = readFlag;
        this.type = type;
    }

    public IntruderEntity() { }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getIntruderId() {
        return intruderId;
    }

    public void setIntruderId(String intruderId) {
        this.intruderId = intruderId;
    }

    public String getIntruderPackageName() {
        return intruderPackageName;
    }

    public void setIntruderPackageName(String intruderPackageName) {
        this.intruderPackageName = intruderPackageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getDateModify() {
        return dateModify;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field is a file descriptor that needs special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. Adding, removing or reordering a field must be
     * mirrored in IntruderEntity(Parcel), or every later read picks up the wrong bytes. rowId goes
     * through writeValue, which encodes a null Long with its type tag; writeLong would throw on
     * unboxing a null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rowId);
        dest.writeString(this.intruderId);
        dest.writeString(this.intruderPackageName);
        dest.writeString(this.title);
        dest.writeString(this.filePath);
        dest.writeLong(this.fileSize);
        dest.writeString(this.albumName);
        dest.writeLong(this.dateModify);
        dest.writeLong(this.dateTaken);
        dest.writeString(this.readFlag);
        dest.writeInt(this.type);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. readValue returns the
     * Long or null that was written for rowId, and the three long fields and one int field use the
     * matching primitive reads.
     */
    protected IntruderEntity(Parcel in) {
        this.rowId = (Long) in.readValue(Long.class.getClassLoader());
        this.intruderId = in.readString();
        this.intruderPackageName = in.readString();
        this.title = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readLong();
        this.albumName = in.readString();
        this.dateModify = in.readLong();
        this.dateTaken = in.readLong();
        this.readFlag = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<IntruderEntity> CREATOR = new Parcelable.Creator<IntruderEntity>() {
        @Override
        public IntruderEntity createFromParcel(Parcel source) {
            return new IntruderEntity(source);
        }

        @Override
        public IntruderEntity[] newArray(int size) {
            return new IntruderEntity[size];
        }
    };
}
