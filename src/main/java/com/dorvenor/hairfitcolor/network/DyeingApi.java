/*
 * Two POSTs with no body fetch dyeing data. The menu endpoint returns main categories and the list
 * endpoint returns small categories, each as an ArrayList inside Result.
 */
package com.dorvenor.hairfitcolor.network;

import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.data.Result;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.POST;

public interface DyeingApi {
    @POST("color/style/hair/dyeing/menu")
    Observable<Result<ArrayList<DyeingMainCategory>>> getMainList();

    @POST("color/style/hair/dyeing/list")
    Observable<Result<ArrayList<DyeingSmallCategory>>> getSmallList();
}
