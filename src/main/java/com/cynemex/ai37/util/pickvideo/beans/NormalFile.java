/*
 * Carries one found file's details from the picker back to its caller as a Parcelable.
 */
package com.cynemex.ai37.util.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A document found by the picker: its path, name, size in bytes and last-modified time (ms).
 */
public class NormalFile implements Parcelable {
    public String path;
    public String name;
    public long size;
    public long date;

    /**
     * The size and the time are read once here; later changes on disk are not reflected.
     */
    public NormalFile(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        date = file.lastModified();
    }

    /**
     * Reads in the order writeToParcel writes: path, name, size, date. Changing one side alone
     * would mix up the values.
     */
    protected NormalFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        date = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(date);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this to rebuild the objects, as when the caller reads the result list.
     */
    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            return new NormalFile(in);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };
}
