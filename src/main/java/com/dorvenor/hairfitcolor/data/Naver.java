/*
 * Carries a user profile as eight strings that Gson fills from JSON and that move between Android
 * components as a Parcelable. Getters hand back the stored value with no fallback, so callers must
 * handle null for any field the source left out.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Profile fields held as strings. Each stays null until it is read from a Parcel or from the
 * profile JSON.
 */
public class Naver implements Parcelable {
    private String email = null;
    private String nickname = null;
    /**
     * The JSON key is profile_image; every other field is read under its own field name.
     */
    @SerializedName("profile_image")
    private String profileImage = null;
    private String age = null;
    private String gender = null;
    private String id = null;
    private String name = null;
    private String birthday = null;

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Order must match writeToParcel field for field: email, nickname, profileImage, age, gender,
     * id, name, birthday. A mismatch silently swaps values between fields.
     */
    protected Naver(Parcel in) {
        email = in.readString();
        nickname = in.readString();
        profileImage = in.readString();
        age = in.readString();
        gender = in.readString();
        id = in.readString();
        name = in.readString();
        birthday = in.readString();
    }

    /**
     * Writes the same eight strings in the order the Parcel constructor reads them. A null string
     * is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(nickname);
        dest.writeString(profileImage);
        dest.writeString(age);
        dest.writeString(gender);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(birthday);
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Naver> CREATOR = new Creator<Naver>() {
        @Override
        public Naver createFromParcel(Parcel in) {
            return new Naver(in);
        }

        @Override
        public Naver[] newArray(int size) {
            return new Naver[size];
        }
    };
}
