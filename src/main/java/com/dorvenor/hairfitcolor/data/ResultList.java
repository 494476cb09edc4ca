/*
 * Pairs one page of items from list with the paging block from paging. Either field stays null
 * when the JSON lacks it.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultList<T> {
    @SerializedName("paging")
    private Page page = null;

    @SerializedName("list")
    private List<T> dataList = null;

    public List<T> getDataList() {
        return dataList;
    }

    public Page getPage() {
        return page;
    }
}
