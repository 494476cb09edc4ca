/*
 * Generic response wrapper: a result string next to a payload of type T read from data.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    @SerializedName("data")
    T data;

    @SerializedName("result")
    String result;


    public T getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
