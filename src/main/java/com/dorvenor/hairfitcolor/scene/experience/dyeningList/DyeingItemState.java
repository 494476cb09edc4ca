/*
 * Holds the shared references for one dyeing list: the data source, host activity, handler,
 * container, scroll view, and the icon, label and arrow views, plus a title, screen name, host tag
 * and selected flag. It has only getters and setters and does no work itself, so each value is
 * whatever the last setter call left. Every field starts as null or false except hostTag.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.hair.HairColorManager;

public class DyeingItemState {
    HairColorManager dataSource;
    ImageView iconView;
    TextView labelView;
    String title;
    FrameLayout container;
    boolean selected;
    /**
     * The TAG of the host activity. Only the compare screen sets it, so it tells that screen apart.
     */
    String hostTag = "";
    Activity activity;
    ImageView arrowView;
    /**
     * Private, unlike the other fields, so code elsewhere in this package reaches it only through
     * its accessors.
     */
    private HorizontalScrollView scrollView;
    Handler handler;
    /**
     * DyeingAllListFragment.loadCategories compares this with "ActCompareColorLeft" on non-color
     * hosts to choose the fallback index over the compare index; it must be set first, since
     * calling equals on a null value there throws NullPointerException.
     */
    String screenName;

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public HairColorManager getDataSource() {
        return dataSource;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getTitle() {
        return title;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public String getScreenName() {
        return screenName;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDataSource(HairColorManager dataSource) {
        this.dataSource = dataSource;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public String getHostTag() {
        return hostTag;
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setHostTag(String hostTag) {
        this.hostTag = hostTag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setLabelView(TextView labelView) {
        this.labelView = labelView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
