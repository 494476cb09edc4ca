/*
 * Paging numbers from a list response. When the JSON omits them, pageNumber stays 1 and
 * endPageNumber stays 0.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

public class Page {
    @SerializedName("pageNumber")
    private int pageNumber = 1;

    @SerializedName("endPageNumber")
    private int endPageNumber = 0;

    public int getEndPageNumber() {
        return endPageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
