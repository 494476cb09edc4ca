/*
 * Holds age and gender as strings, read from JSON keys of the same names. It has no setters.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("age")
    String age;

    @SerializedName("gender")
    String gender;

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }
}
