package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoteApi {
    /**
     * A GET request where banana is sent as the menu query value.
     */
    @GET("color/user/vote/update")
    Observable<Result<String>> setData(@Query("menu") String banana);
}
