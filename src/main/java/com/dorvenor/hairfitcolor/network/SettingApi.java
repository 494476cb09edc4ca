/*
 * Retrofit calls for settings screens: a paged notice list, an FAQ list and an inquiry upload.
 * Both lists are filtered by a user_type query value and wrap their items in ResultList, so
 * callers read getDataList and getPage from the Result data.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.Faq;
import com.dorvenor.hairfitcolor.data.Notice;
import com.dorvenor.hairfitcolor.data.Result;
import com.dorvenor.hairfitcolor.data.ResultList;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SettingApi {
    /**
     * pageNumber and row_count choose the page and its size.
     */
    @GET("color/util/notice/list")
    Observable<Result<ResultList<Notice>>> getNotice(@Query("user_type") int userType, @Query("pageNumber") int page, @Query("row_count") int rowCount);

    /**
     * Each element of the list becomes its own part of one multipart POST. Part names and content
     * types come from how each part was built.
     */
    @Multipart
    @POST("color/util/inquiry/add")
    Observable<Result<Void>> inquiryAdd(@Part List<MultipartBody.Part> parts);

    /**
     * The path segment is fqa as written.
     */
    @GET("color/util/fqa/list")
    Observable<Result<ResultList<Faq>>> getFaq(@Query("user_type") int userType);
}
