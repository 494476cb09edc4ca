/*
 * Holds the dye selection state that the experience and compare screens share, in one lazily
 * created instance. Three parallel selections, main, compare and fallback, each keep an index,
 * name and group string plus a restored flag and tile position. Left and right dyes have saved
 * copies that the compare screen restores. Values persist until overwritten, since nothing here
 * resets them, and several position and mode setters accept a value and discard it.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;

public class ExperienceState {
    private DyeingSmallCategory smallCategory;
    /**
     * CompareActivity's analytics use the fallback fields when mainIndex is null. A first compare
     * save copies mainIndex into fallbackIndex and dyeRef into compareIndex and leaves the
     * matching names and groups untouched.
     */
    private String mainIndex, mainName, mainGroup, compareIndex, compareName, compareGroup, fallbackIndex, fallbackName, fallbackGroup;
    private Dye rightDye, leftDye;
    /**
     * Package-private, so code in this package can read or replace it without going through
     * getInstance.
     */
    static ExperienceState instance;
    private String lastIndex;
    private String dyeRef;
    /**
     * A compare save fills these from the current left and right dyes, and CompareActivity applies
     * them instead of the live dyes when it is opened with isSave.
     */
    private Dye leftSavedDye;
    private Dye rightSavedDye;
    /**
     * This class exposes no getters for the restored flags or the tile geometry, so through it
     * these values can only be written.
     */
    private boolean mainRestored, compareRestored, fallbackRestored;
    private int mainItemX, mainItemWidth, compareItemX, compareItemWidth, fallbackItemX, fallbackItemWidth;

    public static ExperienceState getInstance() {
        // The first call creates the instance, and every later call returns the same object unless
        // the static field is replaced.
        if (instance == null) {
            instance = new ExperienceState();
        }
        return instance;
    }


    public void setFallbackIndex(String fallbackIndex) {
        this.fallbackIndex = fallbackIndex;
    }

    public void setFallbackGroup(String fallbackGroup) {
        this.fallbackGroup = fallbackGroup;
    }

    public void setFallbackName(String fallbackName) {
        this.fallbackName = fallbackName;
    }

    public String getFallbackIndex() {
        return fallbackIndex;
    }

    public String getFallbackGroup() {
        return fallbackGroup;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    /**
     * The category is held by reference, so later changes to that object show through here.
     */
    public void setSmallCategory(DyeingSmallCategory smallCategory) {
        this.smallCategory = smallCategory;
    }

    public void setMainGroup(String mainGroup) {
        this.mainGroup = mainGroup;
    }

    public String getCompareGroup() {
        return compareGroup;
    }

    public String getCompareName() {
        return compareName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public DyeingSmallCategory getSmallCategory() {
        return smallCategory;
    }

    public void setLastIndex(String lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Null until a left dye is set; ColorPresenter.applyLeftDye checks for that before rendering.
     */
    public Dye getLeftDye() {
        return leftDye;
    }

    public String getLastIndex() {
        return lastIndex;
    }

    public Dye getRightDye() {
        return rightDye;
    }

    public void setRightDye(Dye rightDye) {
        this.rightDye = rightDye;

    }

    public void setLeftDye(Dye leftDye) {
        this.leftDye = leftDye;
    }

    public void setDyeRef(String dyeRef) {
        this.dyeRef = dyeRef;
    }

    public String getDyeRef() {
        return dyeRef;
    }

    public void setCompareIndex(String compareIndex) {
        this.compareIndex = compareIndex;
    }

    public void setCompareGroup(String compareGroup) {
        this.compareGroup = compareGroup;
    }

    public void setCompareName(String compareName) {
        this.compareName = compareName;
    }

    public String getCompareIndex() {
        return compareIndex;
    }

    public String getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(String mainIndex) {
        this.mainIndex = mainIndex;
    }

    public String getMainGroup() {
        return mainGroup;
    }

    public String getMainName() {
        return mainName;
    }

    public void setLeftSaved(Dye leftSavedDye) {
        this.leftSavedDye = leftSavedDye;
    }

    public Dye getLeftSaved() {
        return leftSavedDye;
    }

    public void setRightSaved(Dye rightSavedDye) {
        this.rightSavedDye =rightSavedDye;
    }

    public Dye getRightSaved(){
        return rightSavedDye;
    }

    /**
     * Set when the list re-selects the main, compare or fallback dye, with the selected tile's X and
     * width at that moment.
     */
    public void setMainRestored(boolean mainRestored) {
        this.mainRestored = mainRestored;
    }

    public void setMainItemX(int mainItemX) {
        this.mainItemX = mainItemX;
    }

    public void setMainItemWidth(int mainItemWidth) {
        this.mainItemWidth = mainItemWidth;
    }

    public void setCompareRestored(boolean compareRestored) {
        this.compareRestored = compareRestored;
    }

    public void setCompareItemX(int compareItemX) {
        this.compareItemX = compareItemX;
    }

    public void setCompareItemWidth(int compareItemWidth) {
        this.compareItemWidth = compareItemWidth;
    }

    public void setFallbackRestored(boolean fallbackRestored) {
        this.fallbackRestored = fallbackRestored;
    }

    public void setFallbackItemX(int fallbackItemX) {
        this.fallbackItemX = fallbackItemX;
    }

    public void setFallbackItemWidth(int fallbackItemWidth) {
        this.fallbackItemWidth = fallbackItemWidth;
    }

    // The following setters do not store their values.
    public void setLeftPosition(int position) {}

    public void setLeftEnabled(boolean enabled) {}

    public void setRightPosition(int position) {}

    public void setRightEnabled(boolean enabled) {}

    public void setMainPosition(int position) {}

    public void setCompareMode(boolean enabled) {}

    public void setComparePosition(int position) {}

    public void setFallbackPosition(int position) {}

    public void setCategoryPosition(int position) {}

}
