/*
 * Push settings exchanged with the alarm update call: os, push_id and push_yn, all strings. Gson
 * maps the snake_case keys, and the setters let code fill an instance before sending it.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

public class PushData {
    @SerializedName("os")
    private String os;
    @SerializedName("push_id")
    private String push_id;

    @SerializedName("push_yn")
    private String push_yn;

    public String getOs() {
        return os;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getPush_yn() {
        return push_yn;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setPush_yn(String push_yn) {
        this.push_yn = push_yn;
    }
}
