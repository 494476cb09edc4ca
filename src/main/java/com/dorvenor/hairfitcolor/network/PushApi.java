/*
 * One POST sends RequestPushData as the body to the alarm update endpoint and receives PushData
 * inside Result.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.PushData;
import com.dorvenor.hairfitcolor.data.Result;
import com.dorvenor.hairfitcolor.request.RequestPushData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {
    @POST("color/user/alarm/update")
    Observable<Result<PushData>> updateAlarm(@Body RequestPushData param);
}
