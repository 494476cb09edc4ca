/*
 * Holds the fields of a login or sign-up request as package-private strings set through setters,
 * with no getters declared; os starts as "AOS" and keeps that value unless setOS replaces it,
 * while every other field stays null until set.
 */
package com.dorvenor.hairfitcolor.request;

/**
 * Request body for login or sign-up.
 */
public class RequestLogin {

    String email;
    String name;
    String profile_img;
    String join_type;
    String os = "AOS";
    String push_id;
    String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setProfileImg(String profile_img) {
        this.profile_img = profile_img;
    }

    public void setOS(String os) {
        this.os = os;
    }

    public void setJoinType(String join_type) {
        this.join_type = join_type;
    }

    public void setPushID(String push_id) {
        this.push_id = push_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
