/*
 * Loads the dyeing category lists from the API in two chained steps: requestMainList fetches the
 * main categories, and once they are stored onMainListLoaded starts requestSmallList, whose stored
 * result is reported through presenter.onDataLoaded. Both requests subscribe on the io scheduler
 * and deliver on the main thread. A result rejected by InputValidator, a null result or a null
 * result code stops the chain, and errors go to ErrorHelper. The model also holds the row layouts,
 * the list state and the selected category for the presenter. setPresenter must be called before
 * the small list arrives, since onSmallListLoaded calls the presenter directly.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;

import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.data.Result;
import com.dorvenor.hairfitcolor.network.DyeingApi;
import com.dorvenor.hairfitcolor.utils.InputValidator;

import app.helper.ApiClient;
import app.helper.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DyeingListModel {

    Context context;

    /**
     * The lists are created once and refilled in place, so list references handed out by the
     * getters stay current.
     */
    List<DyeingSmallCategory> smallCategories = new ArrayList<>();
    List<DyeingMainCategory> mainCategories = new ArrayList<>();
    List<DyeingListItemLayout> itemLayouts = new ArrayList<>();

    DyeingItemState listState;

    DyeingListPresenter presenter;

    DyeingSmallCategory selectedCategory;

    public DyeingListModel(Context context) {
        this.context = context;
    }

    public void setPresenter(DyeingListPresenter presenter) {
        this.presenter = presenter;
    }

    public Context getContext() {
        return context;
    }

    public List<DyeingMainCategory> getMainCategories() {
        return mainCategories;
    }

    void onMainListLoaded(Result<ArrayList<DyeingMainCategory>> result) {
        if (result == null) return;
        if (result.getResult() == null) return;
        // Clearing before addAll replaces the contents, so a repeated request leaves no
        // duplicates.
        mainCategories.clear();
        mainCategories.addAll(result.getData());
        // The small list is requested only after the main list is stored, so onDataLoaded finds
        // both filled.
        requestSmallList();
    }

    void onSmallListLoaded(Result<ArrayList<DyeingSmallCategory>> result) {
        if (result == null) return;
        if (result.getResult() == null) return;
        smallCategories.clear();
        smallCategories.addAll(result.getData());

        presenter.onDataLoaded();
    }

    public DyeingSmallCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void requestMainList() {
        new ApiClient<DyeingApi>()
                .createService(DyeingApi.class)
                .getMainList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A result that fails validation is dropped here, and neither list is touched.
                    if (!InputValidator.validate(context, result.getResult())) {
                        return;
                    }
                    onMainListLoaded(result);

                }, e -> {
                    ErrorHelper.getInstance().handleError(context, "DyeingModel", e);
                });
    }

    public void requestSmallList() {
        new ApiClient<DyeingApi>()
                .createService(DyeingApi.class)
                .getSmallList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!InputValidator.validate(context, result.getResult())) {
                        return;
                    }
                    onSmallListLoaded(result);

                }, e -> {
                    ErrorHelper.getInstance().handleError(context, "DyeingModel", e);
                });
    }

    public List<DyeingSmallCategory> getSmallCategories() {
        return smallCategories;
    }

    public DyeingItemState getListState() {
        return listState;
    }

    public List<DyeingListItemLayout> getItemLayouts() {
        return itemLayouts;
    }

    public void setListState(DyeingItemState listState) {
        this.listState = listState;
    }

    public void setSelectedCategory(DyeingSmallCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }
}
