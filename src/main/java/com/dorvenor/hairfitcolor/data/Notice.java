/*
 * Notice entry parsed from JSON and passed between components as a Parcelable. Several fields are
 * read under different JSON keys: file_path and m_file_path land in image and mImage, reg_time
 * goes into the long date, and n_type goes into type. Getters return the stored values without
 * fallbacks, so the strings may be null.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notice implements Parcelable {

    @SerializedName("idx")
    private int idx = 0;

    @SerializedName("name")
    private String name = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("content")
    private String content = null;

    @SerializedName("file_path")
    private String image = null;

    @SerializedName("m_file_path")
    private String mImage = null;

    /**
     * reg_time is kept as a raw long with no unit conversion here.
     */
    @SerializedName("reg_time")
    private long date = 0;

    @SerializedName("n_type")
    private String type = null;

    /**
     * Reads fields in writeToParcel's order. date is a long sitting between strings, so moving the
     * readLong call would misread every field after it.
     */
    protected Notice(Parcel in) {
        idx = in.readInt();
        name = in.readString();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        mImage = in.readString();
        date = in.readLong();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(mImage);
        dest.writeLong(date);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild Notice objects and arrays from a Parcel.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public int getIdx() {
        return idx;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Accessor for mImage, which holds the m_file_path value.
     */
    public String getmImage() {
        return mImage;
    }
}
