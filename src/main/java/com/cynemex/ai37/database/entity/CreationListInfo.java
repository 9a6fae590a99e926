/*
 * Serves as both a Room row and a Parcelable, so the same object can be loaded from the database
 * and passed between screens. Room builds it through the public no-argument constructor, because
 * the Parcel constructor is marked @Ignore. Room, through the class-level converter, and the
 * parcel code both turn content into a string with ContentConverter2. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.cynemex.ai37.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.cynemex.ai37.entity.ContentConverter2;
import com.cynemex.ai37.entity.CreationContentInfo;

import java.util.List;

/**
 * One writing creation: its tile (title, introduction, image), its form (content) and, once used,
 * its history mark with the last prompt sent and when.
 */
@Entity(tableName = "CreationListInfo")
@TypeConverters(ContentConverter2.class)
public class CreationListInfo implements Parcelable {
    /**
     * Left at 0 before an insert so that SQLite assigns the id. update finds the row by this
     * value.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String introduction;
    public String image;
    public String backImage;
    public List<CreationContentInfo> content;
    /**
     * Stored as 0 or 1, which the history = 1 query and the seeding code rely on.
     */
    public boolean history;
    public String messageContent;
    public long historyTime;

    public CreationListInfo() {
    }

    @Ignore
    protected CreationListInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        introduction = in.readString();
        image = in.readString();
        backImage = in.readString();
        content = ContentConverter2.toContents(in.readString());
        // history travels as an int, and any non-zero value reads back as true.
        history = in.readInt() != 0;
        messageContent = in.readString();
        historyTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeString(image);
        dest.writeString(backImage);
        dest.writeString(ContentConverter2.fromContents(content));
        dest.writeInt(history ? 1 : 0);
        dest.writeString(messageContent);
        dest.writeLong(historyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreationListInfo> CREATOR = new Creator<CreationListInfo>() {
        @Override
        public CreationListInfo createFromParcel(Parcel in) {
            return new CreationListInfo(in);
        }

        @Override
        public CreationListInfo[] newArray(int size) {
            return new CreationListInfo[size];
        }
    };
}
