/*
 * Gson model for an account response. Each field maps to the JSON key in its annotation, the
 * nested user_info object is parsed into a User, and the getters return the parsed values.
 */
package com.dorvenor.hairfitcolor.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName("detail")
    String detail;
    @SerializedName("email")
    String email;
    @SerializedName("idx")
    String idx;
    @SerializedName("join_type")
    String joinType;
    @SerializedName("name")
    String name;
    @SerializedName("phone")
    String phone;
    @SerializedName("profile_img")
    String profileImg;
    @SerializedName("push_yn")
    String pushYN;
    @SerializedName("show_info_yn")
    String showInfoYN;
    @SerializedName("token")
    String token;
    @SerializedName("user_info")
    User user;
    @SerializedName("user_type")
    String userType;
    @SerializedName("vote_yn")
    String vote_yn;

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public String getIdx() {
        return idx;
    }

    public String getJoinType() {
        return joinType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImg() {
        return profileImg;
    }

    /**
     * A missing or empty push_yn reads as "Y", so callers see push as on unless the server sends a
     * value.
     */
    public String getPushYN() {
        if (TextUtils.isEmpty(pushYN)) return "Y";
        return pushYN;
    }

    public String getShowInfoYN() {
        return showInfoYN;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public String getVote_yn() {
        return vote_yn;
    }

    /**
     * The only setter, which lets vote_yn be changed locally after parsing.
     */
    public void setVote_yn(String vote_yn) {
        this.vote_yn = vote_yn;
    }
}
