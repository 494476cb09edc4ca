/*
 * Builds the dye color list for a fragment once the model holds both main and small categories.
 * init registers this presenter on the model and requests the main list. onDataLoaded then groups
 * small categories under their main category by menu code, clears the fragment's linear layout and
 * refills it. The new children are an OriginalView, one DyeingListItemLayout per main category,
 * and a show-all view. Selection lives in the ExperienceState singleton and the model's
 * DyeingItemState, and clearing it refreshes every item layout kept in the model's layout list.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;

import java.util.ArrayList;
import java.util.List;

public class DyeingListPresenter extends BasePresenter<DyeningFragment, DyeingListModel> {

    public DyeingListPresenter(DyeningFragment view, DyeingListModel model) {
        super(view, model);
    }

    // Message 0 fades out and hides the color label
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
             // A message that arrives after the view is detached is dropped, because the label
             // animation needs the view's context.
             if (!isAttachView()) return;
            if (msg.what == 0) {
                if (getModel().getListState().getLabelView() != null) {
                    Animation colorGoneAnim = AnimationUtils.loadAnimation(getView().getContext(), R.anim.color_gone_anim);
                    getModel().getListState().getLabelView().startAnimation(colorGoneAnim);
                    getModel().getListState().getLabelView().setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Scans every small category for each main category, so a small category whose code matches no
     * main category is left out. Each main category gets a new list, even an empty one. A main
     * category with a null menu code would throw on equals.
     */
    private void attachSmallCategories() {
        // Group the small categories under their main category
        for (final DyeingMainCategory category : getModel().getMainCategories()) {
            List<DyeingSmallCategory> list = new ArrayList<>();
            for (DyeingSmallCategory small : getModel().getSmallCategories()) {
                if (category.getCode_dye_menu().equals(small.getCode_dye_menu())) {
                    list.add(small);
                }
            }
            category.setSmallCategories(list);
        }
    }

    private void rebuildCategoryViews() {
        // Clearing first keeps notifyLayouts and notifySmallCategory from reaching layouts whose
        // views were just removed from the list.
        getModel().getItemLayouts().clear();
        for (final DyeingMainCategory category : getModel().getMainCategories()) {
            addCategoryLayout(category);
        }
    }

    /**
     * The order gives the child order of the list: OriginalView first, then one layout per main
     * category, then the show-all view last.
     */
    private void refreshAll() {
        resetListView();
        rebuildCategoryViews();
        addShowAllView();
    }

    private void resetListView() {
        if (!isAttachView()) return;
        if (getView().getLinearLayout() != null) {
            getView().getLinearLayout().removeAllViews();
        }
        // OriginalView is added right after the layout is emptied, so it always sits at the top.
        OriginalView originalView = new OriginalView(getModel().getContext(), this);
        getView().getLinearLayout().addView(originalView);
    }


    /**
     * After restoreState clears the host-specific fields, the last index is set to null.
     * selectMatchingSmallCategory then matches nothing, because idx.equals(null) is false.
     */
    public void clearSelection() {
        ExperienceState state = ExperienceState.getInstance();
        restoreState(state);
        state.setLastIndex(null);
    }

    public void resetSelection() {
        // The data source's dye is cleared before the layouts refresh, and the download buttons
        // are disabled last.
        getModel().getListState().getDataSource().setDye(null);
        resetAll();
        updateDownloadButtons(false);
    }

    public void onDataLoaded() {
        if (!isAttachView()) return;
        // If either list is null or empty, the method returns without building any views.
        if (null == getModel().getMainCategories() || getModel().getMainCategories().isEmpty()) return;
        if (null == getModel().getSmallCategories() || getModel().getSmallCategories().isEmpty()) return;

        // The selected small category must be chosen before refreshAll, because bindOutLinkDye and
        // fillModelDyes read it while each category layout is built.
        if (getModel().getListState().isSelected()) {
            selectMatchingSmallCategory();
        }

        attachSmallCategories();
        refreshAll();
    }

    public void registerHandler() {
        if (!isAttachView()) return;
        // Hands this presenter's handler to the list state, so code holding that state can post
        // message 0 to hide the label.
        getModel().getListState().setHandler(handler);
    }

    @Override
    public void init() {
        if (!isAttachView()) return;
        // The presenter must be on the model before loadData requests the main list.
        getModel().setPresenter(this);
        loadData();
    }


    public void updateDownloadButtons(boolean selected) {
        // When there is no icon view, no button is touched.
        if (getModel().getListState().getIconView() == null) return;

        // The title "ActCompareColor" routes to the compare variant; any other title only toggles
        // the icon's clickability.
        if (TextUtils.equals(getModel().getListState().getTitle(), "ActCompareColor")) {
            updateCompareButtons(selected);
            return;
        }
        setDownloadButtonEnabled(selected);
    }

    public void setDownloadButtonEnabled(boolean enabled) {
        getModel().getListState().getIconView().setClickable(enabled);
        // The drawable is always btn_download; only clickability changes with the flag.
        getModel().getListState().getIconView().setImageResource(R.drawable.btn_download);
    }

    public void updateCompareButtons(boolean selected)
    {
        ExperienceState state = ExperienceState.getInstance();
        // The compare buttons change only while neither side has a dye. Once either side has one,
        // they keep their current state.
        if (null == state.getRightDye() && null == state.getLeftDye())
        {
            setButtonState(getModel().getListState().getIconView(), selected, R.drawable.btn_download);
            setButtonState(getModel().getListState().getArrowView(), selected, R.drawable.btn_download);
        }
    }

    public void addShowAllView() {
        if (!isAttachView()) return;
        DyeningShowAllView showallView = new DyeningShowAllView(getView().getContext());
        showallView.setParentActivity(getModel().getListState().getActivity());
        showallView.setDyeningFragment(getView());
        showallView.setDyeinglayout(getModel().getListState().getContainer());
        // The show-all view gets the same main category list and list state that the item layouts
        // use.
        showallView.setMainCategories(getModel().getMainCategories());
        showallView.setHairColorManager(getModel().getListState().getDataSource());
        showallView.setListState(getModel().getListState());
        getView().getLinearLayout().addView(showallView);
    }

    public void loadData() {
        getModel().requestMainList();
    }


    public void bindOutLinkDye(DyeingMainCategory category) {
        // This has an effect only while a selection exists and the selected small category's menu
        // code equals this category's. That category then carries the selected small category as
        // its out-link dye.
        if (!getModel().getListState().isSelected()) return;
        if (TextUtils.equals(getModel().getSelectedCategory().getCode_dye_menu(), category.getCode_dye_menu()))
            category.setOutLinkDye(getModel().getSelectedCategory());
    }

    public void setButtonState(ImageView view, boolean selected, int drawable) {
        view.setClickable(selected);
        view.setImageResource(drawable);
    }

    public void selectMatchingSmallCategory() {
        ExperienceState state = ExperienceState.getInstance();
        for (DyeingSmallCategory small : getModel().getSmallCategories()) {
            // There is no break, so when several small categories share the last index, the last
            // one wins. When none matches, the previous selected category stays.
            if (small.getIdx().equals(state.getLastIndex())) {
                getModel().setSelectedCategory(small);
            }
        }
    }

    public void notifyLayouts() {
        for (DyeingListItemLayout layout : getModel().getItemLayouts()) {
            layout.refresh();
        }
    }

    public void addCategoryLayout(DyeingMainCategory category) {
        // The out-link dye is bound before the layout and its state are built, so the category
        // already carries it when passed in.
        bindOutLinkDye(category);
        DyeingListItemLayout layout = createCategoryLayout(category);
        getView().getLinearLayout().addView(layout);
        getModel().getItemLayouts().add(layout);
    }

    public void resetDye(ExperienceState state) {
        // Used for the compare host. It clears the dye reference and right dye but keeps the left
        // dye and main index.
        state.setDyeRef(null);
        state.setRightDye(null);
    }

    private DyeingMainCategoryState createCategoryModel(DyeingMainCategory category) {
        DyeingMainCategoryState categoryModel = new DyeingMainCategoryState();
        bindCategoryModel(categoryModel, category);
        fillModelDyes(categoryModel);
        return categoryModel;
    }

    // View ids are offset by 10000 from the category index
    private DyeingListItemLayout createCategoryLayout(DyeingMainCategory category) {
        DyeingListItemLayout layout = new DyeingListItemLayout(getView().getContext());
        // For example, category idx "7" gives view id 10007. An idx that is not numeric throws
        // NumberFormatException and stops the list build.
        layout.setId(10000 + Integer.parseInt(category.getIdx()));
        layout.initPresenter(createCategoryModel(category));
        return layout;
    }



    public void notifySmallCategory(DyeingSmallCategory category) {
        // Every current item layout receives the same small category and decides for itself what
        // to do with it.
        for (int i = 0; i < getModel().getItemLayouts().size(); i++) {
            getModel().getItemLayouts().get(i).bind(category);
        }
    }

    public void restoreState(ExperienceState state) {
        // A host tagged as CompareActivity clears the dye reference and right dye. Any other host
        // clears the left dye and main index.
        if (TextUtils.equals(getModel().getListState().getHostTag(), CompareActivity.TAG)) {
            resetDye(state);
        } else {
            clearDyeAndIndex(state);
        }
    }

    public void bindCategoryModel(DyeingMainCategoryState dyeingMainCategoryState, DyeingMainCategory category) {
        dyeingMainCategoryState.setContext(getView().getContext());
        dyeingMainCategoryState.setCategory(category);
        // The state is told the total count of main categories, not this category's position.
        dyeingMainCategoryState.onIndexChanged(getModel().getMainCategories().size());
        // The state is given the model's layout list itself, which refreshAll clears and refills.
        dyeingMainCategoryState.setListItems(getModel().getItemLayouts());
        dyeingMainCategoryState.setListState(getModel().getListState());
    }

    public void fillModelDyes(DyeingMainCategoryState dyeingMainCategoryState) {
        // Without a selection, the item state gets no small category and shows its default dyes.
        if (getModel().getListState().isSelected()) {
            dyeingMainCategoryState.onSmallCategoryChanged(getModel().getSelectedCategory());
        }
    }

    public void attachListState(DyeingItemState dyeingItemState) {
        if (!isAttachView()) return;
        // The scroll view is attached before the state is stored, so later users of the list state
        // find it set.
        dyeingItemState.setScrollView(getView().scrollView);
        getModel().setListState(dyeingItemState);
    }

    public void resetAll() {
        // State is cleared before the layouts refresh, so each layout redraws from the cleared
        // values.
        clearSelection();
        notifyLayouts();
    }

    public void clearDyeAndIndex(ExperienceState state) {
        // Used for hosts other than compare. It clears the left dye and main index but keeps the
        // right dye.
        state.setLeftDye(null);
        state.setMainIndex(null);
    }
}
