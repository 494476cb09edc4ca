/*
 * Gson model for a configuration document holding version codes, update and emergency messages,
 * terms addresses and a login switch. The getters add defaults and boolean readings on top of the
 * raw strings.
 */
package com.dorvenor.hairfitcolor.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Cdn {
    @SerializedName("message_emergency")
    String message_emergency;
    @SerializedName("message_update_force")
    String message_update_force;
    @SerializedName("message_update_optional")
    String message_update_optional;
    @SerializedName("minimum_code")
    String minimum_code;
    @SerializedName("minimum_version")
    String minimum_version;
    @SerializedName("recommend_code")
    String recommend_code;
    @SerializedName("recommend_version")
    String recommend_version;
    @SerializedName("service_code")
    String service_code;
    @SerializedName("service_version")
    String service_version;
    @SerializedName("url_term_1")
    String url_term_1;
    @SerializedName("url_term_2")
    String url_term_2;
    @SerializedName("use_emergency")
    String use_emergency;
    @SerializedName("use_login_naver")
    String use_login_naver;

    public String getMessage_emergency() {
        return message_emergency;
    }

    public String getMessage_update_force() {
        return message_update_force;
    }

    public String getMessage_update_optional() {
        return message_update_optional;
    }

    public String getMinimum_code() {
        return minimum_code;
    }

    public String getMinimum_version() {
        return minimum_version;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public String getRecommend_version() {
        return recommend_version;
    }

    public String getService_code() {
        return service_code;
    }

    public String getService_version() {
        return service_version;
    }

    /**
     * A null or empty value falls back to a fixed terms address; getUrl_term_2 does the same with
     * its own address.
     */
    public String getUrl_term_1() {
        if (TextUtils.isEmpty(url_term_1)) {
            return "https://terms.example/clause/2";
        }
        return url_term_1;
    }

    public String getUrl_term_2() {
        if (TextUtils.isEmpty(url_term_2)) {
            return "https://terms.example/clause/3";
        }
        return url_term_2;
    }

    /**
     * Case-insensitive, so "y" and "Y" both count as true, while null, empty or any other value
     * gives false.
     */
    public boolean isEmergency() {
        if (!TextUtils.isEmpty(use_emergency))
            return TextUtils.equals(use_emergency.toUpperCase(), "Y");
        return false;
    }

    /**
     * An opt-out reading: only the exact value "N" turns it off, so null, empty and "n" all return
     * true.
     */
    public boolean isUseLoginNaver() {
        return !TextUtils.equals(use_login_naver, "N");
    }
}
