/*
 * GET that passes menu as a query parameter; the reply data is a plain string.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoteApi {
    @GET("color/user/vote/update")
    Observable<Result<String>> updateVote(@Query("menu") String menu);
}
