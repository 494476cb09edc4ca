/*
 * Holds the state of one main dyeing category in the list: its position, whether it is expanded,
 * the category data, its header view, and the views and layouts of its small categories. Most of
 * its methods just store or return these values, with addSmallItemViews appending to the view
 * list.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;

import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;

import java.util.ArrayList;
import java.util.List;

public class DyeingMainCategoryState {
    Context context;
    int position;
    /**
     * Starts collapsed; only setExpanded changes it.
     */
    boolean expanded = false;
    DyeingItemState listState;
    DyeingMainCategory category;
    DyeingMainItemView mainItemView;
    List<DyeingSmallItemView> smallItemViews = new ArrayList<>();
    List<DyeingListItemLayout> listItems = new ArrayList<>();

    public void setMainItemView(DyeingMainItemView mainItemView) {
        this.mainItemView = mainItemView;
    }

    /**
     * Appends rather than replaces, so passing the same views twice lists them twice.
     */
    public void addSmallItemViews(List<DyeingSmallItemView> views) {
        smallItemViews.addAll(views);
    }

    public DyeingMainItemView getMainItemView() {
        return mainItemView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the held list itself, so changes made by the caller change this state.
     */
    public List<DyeingListItemLayout> getListItems() {
        return listItems;
    }

    public DyeingMainCategory getCategory() {
        return category;
    }

    public List<DyeingSmallItemView> getSmallItemViews() {
        return smallItemViews;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DyeingItemState getListState() {
        return listState;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Replaces the starting empty list with the caller's list, which is then shared with the
     * caller rather than copied.
     */
    public void setListItems(List<DyeingListItemLayout> listItems) {
        this.listItems = listItems;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCategory(DyeingMainCategory category) {
        this.category = category;
    }

    public void setListState(DyeingItemState listState) {
        this.listState = listState;
    }

    public void onSmallCategoryChanged(DyeingSmallCategory category) {
    }

    public void onIndexChanged(int index) {
    }

    public void onIndexSelected(int index) {
    }
}
