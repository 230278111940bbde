package com.velnorex.locks.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * com.velnorex.locks.bean.media.VaultEntity
 * 隐私相册: one album folder of photos (type 0) or videos (type 1). id -1 is the default album,
 * which has no row.
 */
@Entity
public class VaultEntity implements Parcelable {

    @Id(autoincrement = true)
    private Long id;

    private String name;

    /**
     * path: 相册文件夹的路径
     */
    @Unique
    private String path;

    private int type;

    private int count;

    public VaultEntity(Long id, String name, String path, int type, int count) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.type = type;
        this.count = count;
    }

    public VaultEntity() { }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
    }

    protected VaultEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.path = in.readString();
        this.type = in.readInt();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<VaultEntity> CREATOR = new Parcelable.Creator<VaultEntity>() {
        @Override
        public VaultEntity createFromParcel(Parcel source) {
            return new VaultEntity(source);
        }

        @Override
        public VaultEntity[] newArray(int size) {
            return new VaultEntity[size];
        }
    };
}
