/*
 * Retrofit declarations for account calls. Each POST path is resolved against the base URL and
 * emits a Result through an RxJava Observable. login, loginToken and join all send a RequestLogin
 * as the body and expect an Account.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.Account;
import com.dorvenor.hairfitcolor.data.Result;
import com.dorvenor.hairfitcolor.request.RequestLogin;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountApi {
    @POST("color/user/login")
    Observable<Result<Account>> login(@Body RequestLogin login);

    @POST("color/user/login/token")
    Observable<Result<Account>> loginToken(@Body RequestLogin login);

    @POST("color/user/join")
    Observable<Result<Account>> join(@Body RequestLogin login);

    /**
     * Sends no body and declares no payload type.
     */
    @POST("color/user/withdraw")
    Observable<Result<Void>> withdraw();
}
