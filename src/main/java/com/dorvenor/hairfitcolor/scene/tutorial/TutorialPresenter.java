/*
 * Keeps one lazily created presenter per process that holds the most recently attached tutorial
 * activity. setPage moves that activity's pager, so attachView must have run first. onPageChanged
 * currently does nothing.
 */
package com.dorvenor.hairfitcolor.scene.tutorial;

public class TutorialPresenter {

    private TutorialActivity activity;

    private static TutorialPresenter instance;

    public static TutorialPresenter getInstance() {
        if (instance == null) {
            instance = new TutorialPresenter();
        }
        return instance;
    }

    public void setPage(int num) {
        activity.viewPager.setCurrentItem(num);
    }

    public void attachView(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onPageChanged(int index) {
    }
}
