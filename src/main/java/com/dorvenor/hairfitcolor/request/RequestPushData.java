/*
 * Carries os, push_id and push_yn as strings, each with a getter and setter; none has a default,
 * so any field that is never set stays null.
 */
package com.dorvenor.hairfitcolor.request;

/**
 * Request body for the push setting.
 */
public class RequestPushData {

    String os;
    String push_id;
    String push_yn;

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
