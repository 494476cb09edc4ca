/*
 * Drives one horizontal row of dye items. It adds one small item view per small category and then
 * one main item at the end, widens or narrows the row's card by animating its width, and spreads
 * the items out with translationX animations. A selection, whether tapped, restored or taken from
 * the category's out-link dye, ends in selectCategory, which turns the category into a Dye through
 * the data source, writes it into the shared ExperienceState instance, shows the name label and
 * logs an analytics event. The model's position is set from the small item count in addMainItem,
 * so small items must be registered first; every index loop here runs from 0 to position - 1. Many
 * steps are posted to a Handler with delays of 200, 250, 1000 or 1500 ms, so scrolling, widening
 * and refreshing happen in later loop passes, spaced out by these delays.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.helper.Analytics;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;
import com.dorvenor.hairfitcolor.scene.login.GuestLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view is the row layout. The model is the per-row DyeingMainCategoryState holding the small
 * item views, the main item view, the expanded flag, the position and the list state shared by all
 * rows.
 */
public class DyeingListItemPresenter extends BasePresenter<DyeingListItemLayout, DyeingMainCategoryState> {


    public DyeingListItemPresenter(DyeingListItemLayout view, DyeingMainCategoryState model) {
        super(view, model);
    }

    @Override
    public void init() {
        setupViews();
    }

    /**
     * Set up small dye buttons, the main nav option, and then restore a potentially saved selection.
     */
    public void setupViews() {
        addSmallItems();
        addMainItem();
        initSelection();
    }

    /**
     * Add small dye item buttons to the hierarchy.
     */
    public void addSmallItems() {
        for(DyeingSmallItemView item : buildSmallItems()) {
            // Small items go in before the main item, so the main item ends up last in the layout.
            getView().getLayout().addView(item);
        }
    }

    /**
     * Add the main nav item to the hierarchy
     */
    public void addMainItem() {
        DyeingMainItemView item = createMainItem();

        getView().getLayout().addView(item);
        // Position becomes the number of registered small views. For example, 4 small categories
        // give position 4, so the loops visit indexes 0 to 3 and getTotalWidth uses 4 * 60 + 66
        // dp.
        getModel().setPosition(getModel().getSmallItemViews().size());
    }

    /**
     * Restore the compare selection on the compare screen, otherwise apply the out-link dye.
     */
    public void initSelection() {
        if (TextUtils.equals(getModel().getListState().getTitle(), "ActCompareColor")) {
            restoreSelection();
        } else {
            applyOutLinkDye();
        }
    }


    /**
     * @return main nav item to put into view.
     */
    DyeingMainItemView createMainItem() {
        DyeingMainItemView item = new DyeingMainItemView(getModel().getContext());
        item.bind(getModel().getCategory(), this);
        // The main item is kept in the model because updateCardWidth, setItemClickable and
        // closeOtherItems on sibling rows read it later.
        getModel().setMainItemView(item);
        return item;
    }

    /**
     * @return list of small view items to put into view.
     */
    List<DyeingSmallItemView> buildSmallItems() {
        List<DyeingSmallItemView> views = new ArrayList<>();
        // One view per small category, in list order. An empty list gives position 0, so only the
        // main item appears and every index loop does nothing.
        for(DyeingSmallCategory category : getModel().getCategory().getSmallCategories()) {
            createSmallItem(category, views);
        }
        getModel().addSmallItemViews(views);
        return views;
    }

    public void createSmallItem(DyeingSmallCategory category, List<DyeingSmallItemView> views) {
        DyeingSmallItemView item = new DyeingSmallItemView(getModel().getContext());
        item.bind(category, this);
        views.add(item);
    }

    /**
     * Marks the row expanded and shows the main item's blur. scrollAndShow then scrolls after 200
     * ms and lays out the card again after 250 ms.
     */
    public void activateDye() {
        getModel().setExpanded(true);
        setItemClickable(true);
        scrollAndShow();
    }

    public void scrollAndShow() {
        scrollToLeftEdge();
        selectAfterDelay();
    }

    public void selectIfNotCompare() {
        // On the right compare panel nothing is restored here. The left panel restores the saved
        // main dye.
        if (!TextUtils.equals(getModel().getListState().getScreenName(), "ActCompareColorRight")) {
            selectLeftDye();
        }
    }

    /**
     * Reached only when both left and right saved dyes exist. The right panel restores the compare
     * index, and any other screen restores the fallback index.
     */
    public void selectCompareDye() {
        if (TextUtils.equals(getModel().getListState().getScreenName(), "ActCompareColorRight")) {
            selectSavedCompareDye();
        } else {
            selectFallbackDye();
        }
    }

    private void applyOutLinkDye() {
        // Nothing is applied unless the list state is flagged selected and the category has an
        // out-link dye.
        if (!getModel().getListState().isSelected()) {
            return;
        }

        DyeingSmallCategory item = getModel().getCategory().getOutLinkDye();
        if (item == null) {
            return;
        }

        selectOutLinkDye();
    }

    public void selectOutLinkDye() {
        DyeingSmallItemView lastSelected = null;
        // Scans every small item for one whose idx equals the out-link dye's idx. A match is
        // checked and triggers the scroll and the delayed relayout. If idx repeats, lastSelected
        // keeps the last match.
        for (int i = 0; i < getModel().getPosition(); i++) {
            if (getModel().getCategory().getOutLinkDye().getIdx().equals(getModel().getSmallItemViews().get(i).getIdx())) {

                // A user-only dye in guest mode returns before anything is checked or saved, so
                // the out-link dye is ignored for guests.
                if (PreferenceHelper.isGuestMode() && getModel().getCategory().getOutLinkDye().getUser_only().equals("Y")) {
                    return;
                }

                getModel().setExpanded(true);
                scrollToLeftEdge();
                selectAfterDelay();
                getModel().getSmallItemViews().get(i).showSelected();
                lastSelected = getModel().getSmallItemViews().get(i);
            }
        }

        // This runs even when no item matched, so the dye is still saved and its label shown; only
        // the scroll to the item depends on a match.
        selectCategory(getModel().getCategory().getOutLinkDye());

        if (lastSelected != null) {
            scrollToViewLater(lastSelected);
        }
    }

    /**
     * Clears the checked mark on every small item of this row. resetOtherPresenters calls it on
     * sibling rows.
     */
    public void hideAllItems() {
        for (DyeingSmallItemView item : getModel().getSmallItemViews()) {
            item.hideChecked();
        }
    }

    public void selectSavedCompareDye() {
        ExperienceState state = ExperienceState.getInstance();
        // With no saved compare index there is nothing to restore, and the restored flag stays as
        // it was.
        if (ExperienceState.getInstance().getCompareIndex() == null) {
            return;
        }

        // The flag is set before the search, so it is true even when no item's idx matches.
        state.setCompareRestored(true);
        for (int i = 0; i < getModel().getPosition(); i++) {
            if (TextUtils.equals(state.getCompareIndex(), getModel().getSmallItemViews().get(i).getIdx())) {
                selectItemRight(i, state);
            }
        }
    }

    /**
     * Lays out the card again, checks item i, scrolls to it after 1500 ms and stores its x and
     * width in the compare slot. getX includes translationX and is read at once, while the
     * animations from resetLayout have only just been started.
     */
    public void selectItemRight(int i, ExperienceState state) {
        resetLayout();
        getModel().getSmallItemViews().get(i).showSelected();
        scrollToViewLater(getModel().getSmallItemViews().get(i));
        state.setCompareItemX((int) getModel().getSmallItemViews().get(i).getX());
        state.setCompareItemWidth(getModel().getSmallItemViews().get(i).getWidth());
    }

    public void selectFallbackDye() {
        ExperienceState state = ExperienceState.getInstance();

        if (state.getFallbackIndex() == null) {
            return;
        }

        state.setFallbackRestored(true);
        for (int i = 0; i < getModel().getPosition(); i++) {
            if (state.getFallbackIndex().equals(getModel().getSmallItemViews().get(i).getIdx())) {
                selectItemLeft(i, state);
            }
        }
    }

    /**
     * Does the same as selectItemRight but stores x and width in the fallback slot.
     */
    public void selectItemLeft(int i, ExperienceState state) {
        resetLayout();
        getModel().getSmallItemViews().get(i).showSelected();
        scrollToViewLater(getModel().getSmallItemViews().get(i));

        state.setFallbackItemX((int) getModel().getSmallItemViews().get(i).getX());
        state.setFallbackItemWidth(getModel().getSmallItemViews().get(i).getWidth());
    }

    /**
     * Select which saved dye to show; when both compare dyes are saved, restore the compare view.
     */
    void restoreSelection() {
        ExperienceState state = ExperienceState.getInstance();
        // If either side is missing, only the main-dye restore runs, and the right panel skips
        // even that. With both saved, each panel restores its own compare or fallback index.
        if (state.getRightSaved() == null || state.getLeftSaved() == null) {
            selectIfNotCompare();
        } else {
            selectCompareDye();
        }
    }

    /**
     * Restore the saved main dye selection.
     */
    public void selectLeftDye() {
        ExperienceState state = ExperienceState.getInstance();
        // A missing main index leaves the restored flag unset. Otherwise the flag is set before
        // the search, even if no item matches.
        if (state.getMainIndex() == null) {
            return;
        }

        state.setMainRestored(true);
        for (int i = 0; i < getModel().getPosition(); i++) {
            if (state.getMainIndex().equals(getModel().getSmallItemViews().get(i).getIdx())) {
                selectItemAt(i, state);
            }
        }
    }

    /**
     * Does the same as selectItemRight but stores x and width in the main slot.
     */
    public void selectItemAt(int i, ExperienceState state) {
        resetLayout();
        getModel().getSmallItemViews().get(i).showSelected();
        scrollToViewLater(getModel().getSmallItemViews().get(i));

        state.setMainItemX((int) getModel().getSmallItemViews().get(i).getX());
        state.setMainItemWidth(getModel().getSmallItemViews().get(i).getWidth());
    }

    public void showCategoryLabel(final DyeingSmallCategory category) {
        // No label is shown on the compare screen.
        if (TextUtils.equals(getModel().getListState().getHostTag(), CompareActivity.TAG)) {
            return;
        }

        // showCategoryName removes any pending message 0, and sendDelayedMessage queues a new one
        // 1200 ms later, so quick repeated selections leave a single message pending.
        showCategoryName(category, loadColorShowAnim());
        sendDelayedMessage();
    }

    public void collapseCard() {
        // Animates from the current measured width to 66 dp over 500 ms, writing each frame
        // through updateCardWidthValue. On a density of 3.0 the target is 198 px.
        ValueAnimator valueAnim = ValueAnimator.ofInt(getView().getLayout().getMeasuredWidth(), (int) getCollapsedWidth());
        valueAnim.addUpdateListener(valueAnimator -> {
            Integer value = (Integer) valueAnimator.getAnimatedValue();
            updateCardWidthValue(value);
        });
        valueAnim.setDuration(500);
        valueAnim.start();
    }

    public void updateCardWidth() {
        // Passes the main item's card width in pixels to the model's onIndexSelected.
        getModel().onIndexSelected(getModel().getMainItemView().cardview.getWidth());
    }

    public FragmentManager getFragmentManager() {
        FragmentManager fm;
        // Any host that is not a ColorActivity is cast to CompareActivity, so the row must be
        // hosted by one of the two; any other activity throws ClassCastException.
        if (getModel().getListState().getActivity() instanceof ColorActivity) {
            fm = ((ColorActivity) getModel().getListState().getActivity()).getSupportFragmentManager();
        } else {
            fm = ((CompareActivity) getModel().getListState().getActivity()).getSupportFragmentManager();
        }
        return fm;
    }

    public void openGuestLogin() {
        if (getModel().getListState().getActivity() instanceof ColorActivity) {
            FragmentActivity activity = (ColorActivity) getModel().getListState().getActivity();
            // Request code 1 is what the host activity receives in onActivityResult.
            activity.startActivityForResult(new Intent(activity, GuestLoginActivity.class), 1);
        } else {
            FragmentActivity activity = (CompareActivity) getModel().getListState().getActivity();
            activity.startActivityForResult(new Intent(activity, GuestLoginActivity.class), 1);
        }
    }

    public Dye findDye(DyeingSmallCategory category) {
        return getModel().getListState().getDataSource().toDye(category);
    }

    void resetOtherPresenters() {
        for (DyeingListItemLayout layout : getModel().getListItems()) {
            // Rows are told apart by view id, so the rows in getListItems need distinct ids; a row
            // sharing this row's id would be skipped.
            if (getView().getId() != layout.getId()) {
                layout.getPresenter().hideAllItems();
            }
        }
    }

    void closeOtherItems() {
        for (DyeingListItemLayout layout : getModel().getListItems()) {
            if (getView().getId() != layout.getId()) {
                // Each other row collapses its card one second later, and its blur is hidden at
                // once.
                layout.getPresenter().requestRefresh();
                layout.getPresenter().getModel().getMainItemView().setBlurVisible(false);
            }
        }
    }

    public void requestRefresh() {
        scheduleRefresh();
    }

    void scheduleRefresh() {
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread.
        new Handler().postDelayed(() -> {
            resetAll();
        }, 1000);
    }

    void resetAll() {
        resetItemPositions();
        collapseCard();
    }

    public void resetItemPositions() {
        // Every item spread out by showAllItems goes back to translationX 0.
        for (int i = 0; i < getModel().getPosition(); i++) {
            animateItemIn(i);
        }
    }

    public void animateItemIn(final int i) {
        // The animator is posted rather than started inline, so every item starts on the next loop
        // pass.
        new Handler().post(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(getModel().getSmallItemViews().get(i), "translationX", 0f);
            animator.setDuration(500);
            animator.start();
        });
    }

    public void showAllItems() {
        for (int i = 0; i < getModel().getPosition(); i++) {
            animateItem(i);
        }
    }

    public void animateItem(final int i) {
        new Handler().post(() -> {
            // Item 0 moves to getShiftWidth, which is 66 dp. Item i > 0 moves to 6 + 60 * (i + 1)
            // dp, so item 1 lands at 126 dp and item 2 at 186 dp, which keeps a 60 dp step between
            // items.
            if (i == 0) {
                animateItemHidden(i);
            } else {
                animateItemShown(i);
            }
        });
    }

    public void animateItemHidden(final int i) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getModel().getSmallItemViews().get(i), "translationX", getShiftWidth());
        animator.setDuration(500);
        animator.start();

        // Visibility is set right after start, so a hidden item becomes visible as it begins to
        // slide.
        getModel().getSmallItemViews().get(i).setVisibility(View.VISIBLE);
    }

    public void animateItemShown(final int i) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getModel().getSmallItemViews().get(i), "translationX", getOffsetDp() + (getItemWidth() * (i + 1)));
        animator.setDuration(500);
        animator.start();

        getModel().getSmallItemViews().get(i).setVisibility(View.VISIBLE);
    }

    public float getShiftWidth() {
        // 64 + 2 dp equals 6 + 60 * 1 dp, so item 0 lands where the formula in animateItemShown
        // would put it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64 + 2, getModel().getContext().getResources().getDisplayMetrics());
    }

    public Animation loadColorShowAnim() {
        return AnimationUtils.loadAnimation(getView().getContext(), R.anim.color_show_anim);
    }

    void resetLayout() {
        // Reports the card width, widens the card to getTotalWidth and spreads the items out. All
        // three are started in the same pass.
        updateCardWidth();
        expandCard();
        showAllItems();
    }

    public void selectAfterDelay() {
        // Runs 250 ms later, 50 ms after the 200 ms delayed scroll in scrollToLeftEdge when both
        // are triggered together.
        new Handler().postDelayed(() -> {
            resetLayout();
        }, 250);
    }

    public float getTotalWidth() {
        // Position 4 gives 4 * 60 + 66 = 306 dp. With no small items it is 66 dp, the same as
        // getCollapsedWidth.
        int total = getModel().getPosition() * 60 + 66;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, total, getModel().getContext().getResources().getDisplayMetrics());
    }

    public void selectCategoryItem(final DyeingSmallCategory category) {
        DyeingSmallItemView lastSelected = null;
        for (DyeingSmallItemView item :getModel().getSmallItemViews()) {
            if (TextUtils.equals(category.getIdx(), item.getIdx())) {
                // Other rows and this row are cleared before item.showSelected, so only the tapped
                // item stays checked.
                resetOtherPresenters();
                hideAllItems();

                getModel().setExpanded(true);
                selectAfterDelay();

                item.showSelected();
                lastSelected = item;
            }
        }

        // An idx with no matching item leaves the dye, label, analytics and scroll all untouched.
        if (lastSelected != null) {
            selectCategory(category);
            scrollToViewDelayed(lastSelected);
        }
    }

    void toggleExpanded() {
        // Toggles on the model's expanded flag, which activateDye, selectOutLinkDye and
        // selectCategoryItem set to true and collapse sets to false.
        if (getModel().isExpanded()) {
            collapse();
        } else {
            activateDye();
        }
    }

    public void scrollToViewDelayed(View view) {
        // Waits 1000 ms, which is shorter than the 1500 ms used by scrollToViewLater on the
        // restore paths.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToView(view);
            }
        }, 1000);
    }

    public void collapse() {
        // resetAll runs now and once more one second later, and expanded and blur are cleared
        // right after the animations are started.
        scheduleRefresh();
        resetAll();

        getModel().setExpanded(false);
        setItemClickable(false);
    }

    public void expandCard() {
        // Animates from the current measured width to getTotalWidth over 500 ms, the reverse of
        // collapseCard.
        ValueAnimator valueAnim = ValueAnimator.ofInt(getView().getLayout().getMeasuredWidth(), (int) getTotalWidth());
        valueAnim.addUpdateListener(valueAnimator -> {
            Integer value = (Integer) valueAnimator.getAnimatedValue();
            updateCardWidthValue(value);
        });
        valueAnim.setDuration(500);
        valueAnim.start();
    }

    public void updateCardWidthValue(int value) {
        ViewGroup.LayoutParams layoutParams = getView().getLayout().getLayoutParams();
        // The width is set in pixels, and setLayoutParams asks for a new layout pass so the change
        // shows.
        layoutParams.width = value;
        getView().getLayout().setLayoutParams(layoutParams);
    }

    public float getCollapsedWidth() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, getModel().getContext().getResources().getDisplayMetrics());
    }

    public float getOffsetDp() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getModel().getContext().getResources().getDisplayMetrics());
    }

    /**
     * When an animation it listens to ends, the other rows are collapsed. One second later the
     * scroll view jumps so this row sits 6 dp from the left edge.
     */
    private Animator.AnimatorListener mAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            closeOtherItems();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getModel().getContext().getResources().getDisplayMetrics());

                    if (getModel().getListState().getScrollView() != null) {
                        // scrollTo jumps at once, unlike the 500 ms animated scroll in
                        // scrollToLeftEdge.
                        getModel().getListState().getScrollView().scrollTo(getView().getLeft() - (int) offset, 0);
                    }
                }
            }, 1000);
        }
    };

    public void setItemClickable(boolean value) {
        // Clickability here is shown only through the main item's blur visibility.
        getModel().getMainItemView().setBlurVisible(value);
    }

    public float getItemWidth() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getModel().getContext().getResources().getDisplayMetrics());
    }

    public void scrollToLeftEdge() {
        // Runs 200 ms later, so getLeft is read then and not at call time. A row at 400 px on
        // density 2.0 scrolls to 388 px.
        new Handler().postDelayed(() -> {
            final float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getModel().getContext().getResources().getDisplayMetrics());
            if (getModel().getListState().getScrollView() != null) {
                ObjectAnimator animatorX = ObjectAnimator.ofInt(getModel().getListState().getScrollView(), "scrollX", getView().getLeft() - (int) offset);
                animatorX.setDuration(500);
                animatorX.start();
            }
        }, 200);
    }

    /**
     * When a dye is selected, save it for use in the experience and show the name of the category to the user,
     * as well as track the category.
     */
    void selectCategory(final DyeingSmallCategory category) {
        // The data source's current dye is set before the shared state is written, so both hold
        // the same Dye object.
        Dye dye = findDye(category);
        getModel().getListState().getDataSource().setDye(dye);

        saveSelectedDye(dye, category);
        showCategoryLabel(category);
        trackCategory(category);
    }

    /**
     * Track the category selection.
     */
    void trackCategory(DyeingSmallCategory category) {

        // Uses equals on the title, so the title must not be null here, while initSelection's
        // TextUtils.equals accepts null.
        if (getModel().getListState().getTitle().equals("ActCompareColor")) {
            trackCompareCategory(category);
        } else {
            trackDyeCategory(category);
        }
    }


    public void trackCompareCategory(DyeingSmallCategory category) {
        HashMap<String, String> params = new HashMap<>();
        // Both tracking methods send the same name, group and idx keys and differ only in the
        // event name.
        params.put("name",     category.getDye_name());
        params.put("group", category.getCode_dye_menu());
        params.put("idx",       category.getIdx());

        // Compare events are named after the screen name, so the left and right panels log
        // separately. Other screens use the title.
        Analytics.getInstance().logEvent(getModel().getListState().getScreenName(), params);

    }

    public void trackDyeCategory(DyeingSmallCategory category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", category.getDye_name());
        params.put("group", category.getCode_dye_menu());
        params.put("idx", category.getIdx());

        Analytics.getInstance().logEvent(getModel().getListState().getTitle(), params);
    }

    /**
     * Save the selected dye and its category in the shared experience state.
     */
    void saveSelectedDye(Dye dye, DyeingSmallCategory category) {
        ExperienceState state = ExperienceState.getInstance();
        // On the compare screen the dye goes to the right slot, plus the compare or fallback
        // category chosen by screen name. Everywhere else it goes to the left slot and the main
        // category.
        if (TextUtils.equals(getModel().getListState().getHostTag(), CompareActivity.TAG)) {
            saveDyeAndCategory(dye, category, state);

        } else {
            saveDye(dye, category, state);
        }
    }

    public void saveDyeAndCategory(Dye dye, DyeingSmallCategory category, ExperienceState state) {
        // On the compare screen both panel checks run, but only the one matching the screen name
        // writes. A screen name matching neither saves only the right dye and the dye ref.
        saveDyeState(dye, category, state);
        saveCompareLeft(category, state);
        saveCompareRight(category, state);
    }

    public void saveCompareRight(DyeingSmallCategory category, ExperienceState state) {
        if (getModel().getListState().getScreenName().equals("ActCompareColorRight")) {
            saveRightCategoryState(state, category);
        }
    }

    public void saveRightCategoryState(ExperienceState state, DyeingSmallCategory category) {
        state.setCompareIndex    (category.getIdx());
        state.setCompareName     (category.getName());
        state.setCompareGroup(category.getCode_dye_menu());
    }

    public void saveCompareLeft(DyeingSmallCategory category, ExperienceState state) {
        if (getModel().getListState().getScreenName().equals("ActCompareColorLeft")) {
            saveLeftCategoryState(state, category);
        }
    }

    public void saveLeftCategoryState(ExperienceState state, DyeingSmallCategory category) {
        state.setFallbackIndex(category.getIdx());
        state.setFallbackName(category.getName());
        state.setFallbackGroup(category.getCode_dye_menu());
    }

    public void saveDyeState(Dye dye, DyeingSmallCategory category, ExperienceState state) {
        state.setRightDye(dye);
        state.setDyeRef(category.getIdx());
    }

    public void saveDye(Dye dye, DyeingSmallCategory category, ExperienceState state) {
        state.setLeftDye(dye);
        saveCategoryState(state, category);
    }

    public void saveCategoryState(ExperienceState state, DyeingSmallCategory category) {
        state.setMainIndex(category.getIdx());
        state.setMainName(category.getName());
        state.setMainGroup(category.getCode_dye_menu());
    }


    public void showCategoryName(DyeingSmallCategory category, Animation anim) {
        // Text and visibility are set before startAnimation, so the animation runs on the new
        // name.
        getModel().getListState().getLabelView().setText(category.getDye_name());
        getModel().getListState().getLabelView().setVisibility(View.VISIBLE);
        getModel().getListState().getLabelView().startAnimation(anim);

        // Removes any pending message 0, so the one queued by sendDelayedMessage is the only one
        // left.
        getModel().getListState().getHandler().removeMessages(0);
    }

    public void sendDelayedMessage() {
        // Message.obtain with the handler sets it as the target, and the message comes back to
        // that same handler after 1200 ms.
        Message msg = Message.obtain(getModel().getListState().getHandler());
        msg.what = 0;
        getModel().getListState().getHandler().sendMessageDelayed(msg, 1200);
    }

    public void scrollToViewLater(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToView(view);
            }
        }, 1500);
    }

    public void scrollToView(View view) {
        if (getModel().getListState().getScrollView() != null) {
            // The item's left edge in scroll content is the row's left plus the item's x. With row
            // 300, x 120, scroll width 1080 and item width 180, the target is 300 + 120 - 540 +
            // 180 = 60 px.
            int itemLeft = getView().getLeft() + (int) view.getX();
            getModel().getListState().getScrollView().smoothScrollTo(itemLeft - (getModel().getListState().getScrollView().getWidth() / 2) + view.getWidth(), 0);
        }
    }

    public void updateLinkState(boolean isComplete) {
        // A null icon view ends this early. On the compare screen the arrow view is updated too,
        // so it must be non-null there.
        if (getModel().getListState().getIconView() == null) {
            return;
        }

        if (TextUtils.equals(getModel().getListState().getTitle(), "ActCompareColor")) {
            setBothEnabled(isComplete);

        } else {
            setEnabled(isComplete);
        }
    }

    public void setBothEnabled(boolean isComplete) {
        setDownloadButton(getModel().getListState().getIconView(), isComplete);
        setDownloadButton(getModel().getListState().getArrowView(), isComplete);
    }

    public void setDownloadButton(ImageView view, boolean isComplete) {
        // Clickability follows isComplete.
        view.setClickable(isComplete);
        if (isComplete) {
            view.setImageResource(R.drawable.btn_download_n);

        } else {
            view.setImageResource(R.drawable.btn_download_n);
        }
    }

    public void setEnabled(boolean isComplete) {
        setDownloadButton(getModel().getListState().getIconView(), isComplete);
    }
}
