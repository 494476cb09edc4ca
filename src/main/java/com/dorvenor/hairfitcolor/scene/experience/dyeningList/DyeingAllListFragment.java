/*
 * Shows every dyeing category in one scrolling list and lets the user pick a small category from
 * it. loadCategories flattens the main categories into rows: a header row for each main category,
 * followed by a row for each of its small categories. It marks as picked the small category whose
 * idx matches the ExperienceState index for the current screen, and findViewById then builds a
 * view for each row type. A tap marks only the tapped small category, and the close button clears
 * all marks, slides the container away and passes the stored small category to the
 * DyeningFragment. setActivity, setListState, setContainer and setDyeingFragment must run before
 * these paths use the values they set.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.hair.DecorationFactory;
import app.hair.HairColorManager;
import app.list.ItemDecoration;
import app.list.ListItem;
import app.list.SpaceItemDecoration;
import app.load.LoadType;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseRecyclerFragment;
import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;

import java.util.ArrayList;
import java.util.List;

public class DyeingAllListFragment extends BaseRecyclerFragment {
    public HairColorManager dataSource;
    Activity activity;
    FrameLayout closeButton;
    FrameLayout container;
    DyeingItemState listState;
    public DyeningFragment dyeingFragment;
    ColorActivity colorActivity;
    CompareActivity compareActivity;
    /**
     * Flat row list built by loadCategories; rows are only appended there, and only a REFRESH in
     * requestData removes one.
     */
    List<ListItem> items = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.dyeing_all_list_fragment;
    }

    public DyeingItemState getListState() {
        return listState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        closeButton = view.findViewById(R.id.close_text);
        // Clickable is turned off on the first tap so repeated taps don't restart the close
        // sequence; it becomes clickable again only when the view is created again.
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.setClickable(false);
                // Clears the picked mark on every small category row; header rows hold
                // DyeingMainCategory data and are skipped.
                for (int i = 0; i < adapter.items.size(); i++) {
                    ListItem listItem = adapter.getItem(i);
                    if (listItem.getData() instanceof DyeingSmallCategory) {
                        ((DyeingSmallCategory) adapter.getItem(i).getData()).setClickInAllList(false);
                    }
                }
                // Hiding waits 200 ms, while the category selection below runs at once, so the
                // DyeningFragment gets the choice before the list slides away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Qualified with DyeingAllListFragment.this because a plain container here
                        // would mean the onCreateView ViewGroup parameter, which shadows the
                        // field.
                        DyeingAllListFragment.this.container.startAnimation(createSlideDownAnimation());
                        getContainer().setVisibility(View.GONE);
                    }
                }, 200);

                ExperienceState experienceState = ExperienceState.getInstance();

                // Only a non-null stored small category is passed on; with none, the list just
                // closes.
                if (experienceState.getSmallCategory() != null) {
                    getDyeingFragment().selectCategory(experienceState.getSmallCategory());
                }
            }
        });
        return view;
    }
    @Override
    protected RecyclerView.LayoutManager createCustomLayoutManager() {
        return null;
    }

    @Override
    protected List<RecyclerView.ItemDecoration> getExtraDecorations() {
        List<RecyclerView.ItemDecoration> itemDecorations = new ArrayList<>();
        // dpToPx of 0 gives a zero-pixel space, so rows sit with no gap.
        itemDecorations.add(new SpaceItemDecoration(
                DecorationFactory.getInstance().dpToPx(getContext(), 0)));
        return itemDecorations;
    }


    public DyeningFragment getDyeingFragment() {
        return dyeingFragment;
    }
    public HairColorManager getDataSource() {
        return dataSource;
    }
    public void setContainer(FrameLayout container) {
        this.container = container;
    }
    public FrameLayout getContainer() {
        return container;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
        // Any host that is not a ColorActivity is cast to CompareActivity, so another Activity
        // type throws ClassCastException; only one of colorActivity and compareActivity ends up
        // set.
        if (activity instanceof ColorActivity) {
            this.colorActivity = (ColorActivity) activity;
        } else {
            this.compareActivity = (CompareActivity) activity;
        }
    }
    public void setDataSource(HairColorManager dataSource) {
        this.dataSource = dataSource;
    }
    public void setDyeingFragment(DyeningFragment dyeingFragment) {
        this.dyeingFragment = dyeingFragment;
    }

    @Override
    protected ItemDecoration createItemDecoration(RecyclerView recyclerView) {
        return new ItemDecoration(getContext(), new ItemDecoration.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 3 marks row 3 if it holds a small category and clears
                // the mark on every other small category row; tapping a header row clears them
                // all.
                for (int i=0; i< adapter.items.size(); i++) {
                    ListItem listItem = adapter.getItem(i);
                    if (listItem.getData() instanceof DyeingSmallCategory) {
                        if (i == position) {
                            ((DyeingSmallCategory) adapter.getItem(i).getData()).setClickInAllList(true);
                        } else {
                            ((DyeingSmallCategory) adapter.getItem(i).getData()).setClickInAllList(false);
                        }
                    }
                }
                // Full refresh so every row redraws with its new mark.
                adapter.notifyDataSetChanged();
            }
        }, null, recyclerView);
    }

    @Override
    protected void requestData(LoadType type) {
        // Only REFRESH does anything: it drops the first collected row, which after loadCategories
        // is the first main category header, then shows the rest; with no rows collected,
        // remove(0) throws IndexOutOfBoundsException.
        if (type == LoadType.REFRESH) {
            items.remove(0);
            showItems(items, type);
        }
    }

    public void loadCategories(List<DyeingMainCategory> list) {
        // The adapter, if it already exists, is notified before the new rows are appended; the
        // rows added below are handed on by showItems in requestData.
        if (null != adapter) adapter.notifyDataSetChanged();
        ExperienceState experienceState = ExperienceState.getInstance();
        // Item type 11 is a main category header, 12 a small category entry
        for (DyeingMainCategory category : list) {
            ListItem mainListItem = new ListItem();
            mainListItem.setData(category);
            mainListItem.setType(11);
            items.add(mainListItem);
            for (DyeingSmallCategory smallCategory : category.getSmallCategories()) {
                // Marks the small category matching this screen's index: the main index on the
                // color screen, the fallback index on the left compare screen and the compare
                // index otherwise. A match only sets the mark, so rows that don't match keep any
                // earlier mark. On compare hosts getListState must already be set, since its
                // screen name is read here.
                if (activity instanceof ColorActivity) {
                    if (TextUtils.equals(experienceState.getMainIndex(), smallCategory.getIdx())) {
                        smallCategory.setClickInAllList(true);
                    }
                } else {
                    if  (getListState().getScreenName().equals("ActCompareColorLeft")) {
                        if (TextUtils.equals(experienceState.getFallbackIndex(), smallCategory.getIdx())) {
                            smallCategory.setClickInAllList(true);
                        }
                    } else {
                        if (TextUtils.equals(experienceState.getCompareIndex(), smallCategory.getIdx())) {
                            smallCategory.setClickInAllList(true);
                        }
                    }
                }
                ListItem listItem = new ListItem();
                listItem.setData(smallCategory);
                listItem.setType(12);
                items.add(listItem);
            }
        }
    }

    @Override
    public View findViewById(int type) {
        View view = null;
        switch (type) {
            // Type 11 builds a header view and 100 yields no view; every other type, including 12,
            // gets an item view wired to this fragment, the DyeningFragment and the data source.
            case 11:
                view = new ShowAllMainNameView(getContext());
                break;
            case 100:
                break;
            default:
                view = new DyeingAllListItemView(getContext(), this, getDyeingFragment(), getDataSource());
        }
        return view;
    }
    public void setListState(DyeingItemState listState) {
        this.listState = listState;
    }
    private Animation createSlideDownAnimation() {
        Animation slideDownAnimation;
        // Loads from whichever host setActivity stored, so setActivity must have run first.
        if (activity instanceof ColorActivity) {
            slideDownAnimation = AnimationUtils.loadAnimation(colorActivity.getApplicationContext(), R.anim.slide_down);
        } else {
            slideDownAnimation = AnimationUtils.loadAnimation(compareActivity.getApplicationContext(), R.anim.slide_down);
        }
        return slideDownAnimation;
    }
}
