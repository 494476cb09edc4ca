/*
 * FAQ entry read from JSON and passed between Android components as a Parcelable. The title and
 * content getters put "-" in place of missing text, while type and reg_time come back as they were
 * stored.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Faq implements Parcelable {

    @SerializedName("idx")
    int idx;

    @SerializedName("type")
    String type;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("reg_time")
    String reg_time;

    public String getContent() {
        // TextUtils.isEmpty treats null and "" alike, so both give "-"; any other text is returned
        // unchanged.
        return TextUtils.isEmpty(content) ? "-" : content;
    }

    public int getIdx() {
        return idx;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "-" : title;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads idx, type, title, content and reg_time in the same order writeToParcel writes them.
     * Changing one side without the other shifts values into the wrong fields.
     */
    protected Faq(Parcel in) {
        idx = in.readInt();
        type = in.readString();
        title = in.readString();
        content = in.readString();
        reg_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(reg_time);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild Faq objects and arrays from a Parcel.
     */
    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel in) {
            return new Faq(in);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };
}
