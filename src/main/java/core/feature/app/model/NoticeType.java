/*
 * An enum with two values that is parcelled by name: writeToParcel writes name() and the CREATOR
 * reads it back through valueOf, so renaming a constant breaks any parcel written under the old
 * name.
 */
package core.feature.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which board NoticeActivity shows; passed as a Parcelable extra under this class's simple name.
 */
public enum NoticeType implements Parcelable {
    notice,
    event;

    public static final Creator<NoticeType> CREATOR = new Creator<NoticeType>() {
        @Override
        public NoticeType createFromParcel(Parcel in) {
            return NoticeType.valueOf(in.readString());
        }

        @Override
        public NoticeType[] newArray(int size) {
            return new NoticeType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
