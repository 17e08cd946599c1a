// Stand-in for EasyPhotos (com.huantansheng.easyphotos), an album/picker library not served here. The
// album is the device's MediaStore: it lists and returns the images found there.
package com.huantansheng.easyphotos.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked image, as returned in the album's result (EasyPhotos.RESULT_PHOTOS). */
public class Photo implements Parcelable {
    public String name;
    public String path;
    /** MIME type. */
    public String type;
    public long size;
    /** When the image was added, in seconds since the epoch. */
    public long time;

    public Photo(String name, String path, String type, long size, long time) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.size = size;
        this.time = time;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        path = in.readString();
        type = in.readString();
        size = in.readLong();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
