/*
 * Holds one saved answer as a Room row that can also be passed in a Parcel. Room creates rows
 * through the nine-argument constructor, matching its parameters to columns by name, and then sets
 * recordId as a field. The parcel holds the constructor's nine values first and recordId last.
 */
package com.cynemex.ai37.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One answer the AI wrote: which creation (creationId, title, image, introduction, backImage),
 * the prompt sent (sendData), the answer (data), when and for which user.
 */
@Entity(tableName = "CreationRecordInfo")
public class CreationRecordInfo implements Parcelable {
    /**
     * Stays 0 until the row is inserted; CreationRecordInfoDao.insert returns the assigned value
     * as a long.
     */
    @PrimaryKey(autoGenerate = true)
    public int recordId;
    public int creationId;
    public String title;
    public String sendData;
    public String data;
    /**
     * getLatest puts the newest time first, and recordId breaks ties between equal times.
     */
    public long time;
    public String userName;
    public String image;
    public String introduction;
    public String backImage;

    public CreationRecordInfo(int creationId, String title, String sendData, String data, long time,
            String userName, String image, String introduction, String backImage) {
        this.creationId = creationId;
        this.title = title;
        this.sendData = sendData;
        this.data = data;
        this.time = time;
        this.userName = userName;
        this.image = image;
        this.introduction = introduction;
        this.backImage = backImage;
    }

    @Ignore
    protected CreationRecordInfo(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow the write order:
        // creationId, title, sendData, data, time, userName, image, introduction, backImage.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readString(), in.readString(), in.readString(), in.readString());
        // Read after the delegating call because this(...) must come first in a constructor. This
        // is why writeToParcel writes recordId last.
        recordId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(creationId);
        dest.writeString(title);
        dest.writeString(sendData);
        dest.writeString(data);
        dest.writeLong(time);
        dest.writeString(userName);
        dest.writeString(image);
        dest.writeString(introduction);
        dest.writeString(backImage);
        dest.writeInt(recordId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreationRecordInfo> CREATOR = new Creator<CreationRecordInfo>() {
        @Override
        public CreationRecordInfo createFromParcel(Parcel in) {
            return new CreationRecordInfo(in);
        }

        @Override
        public CreationRecordInfo[] newArray(int size) {
            return new CreationRecordInfo[size];
        }
    };
}
