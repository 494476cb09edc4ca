/*
 * GET to whatever URL the caller passes, parsed into Cdn without the Result wrapper.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.Cdn;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CdnApi {
    @GET
    Observable<Cdn> getData(@Url String api);
}
