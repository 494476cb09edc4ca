/*
 * A Parcelable holder for two strings, both null until set, written to and read from a Parcel in
 * the same order.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and address of a page that WebViewActivity shows; passed under this class's simple name.
 */
public class WebData implements Parcelable {
    private String title = null;
    private String url = null;

    public WebData() {
    }

    /**
     * Reads title then url, the order writeToParcel writes them; swapping either side would
     * exchange the two values.
     */
    protected WebData(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public static final Creator<WebData> CREATOR = new Creator<WebData>() {
        @Override
        public WebData createFromParcel(Parcel in) {
            return new WebData(in);
        }

        @Override
        public WebData[] newArray(int size) {
            return new WebData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(title);
        dest.writeString(url);
    }
}
