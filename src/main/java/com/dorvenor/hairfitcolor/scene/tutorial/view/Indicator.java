/*
 * Shows a row of dot images, one per tutorial page, and keeps exactly one dot drawn as selected.
 * The host calls setItemMargin before setupDots so the margin reaches each dot's layout params,
 * and calls setupDots before selectDot because selectDot walks the dots array that setupDots
 * fills. Tapping one of the first three dots asks the shared TutorialPresenter to switch to that
 * page, so setPresenter must come before user input. Paging code elsewhere is expected to call
 * selectDot to move the highlight.
 */
package com.dorvenor.hairfitcolor.scene.tutorial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.tutorial.TutorialPresenter;

public class Indicator extends LinearLayout {
    private TutorialPresenter presenter;
    private int unselectedResId;
    private int selectedResId;
    /**
     * Filled by setupDots; holds the same ImageViews that are added as children, in display order.
     */
    private ImageView[] dots;
    /**
     * Margin in pixels applied to all four sides of each dot; changing it after setupDots does not
     * affect dots already built.
     */
    private int itemMargin = 10;
    private Context context;

    public Indicator(Context context) {
        super(context);
        this.context = context;
    }

    public void setPresenter(TutorialPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
    }

    public void setupDots(int dotCount, int unselectedResId, int selectedResId) {
        this.unselectedResId = unselectedResId;
        this.selectedResId = selectedResId;
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            // Each dot is a square whose side is the dp10 dimension, converted to pixels and
            // truncated to int.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.dp10), (int)getResources().getDimension(R.dimen.dp10));
            params.topMargin = itemMargin;
            params.bottomMargin = itemMargin;
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
            dots[i].setOnClickListener(clickListener);
            dots[i].setLayoutParams(params);

            // The first dot starts selected.
            if (i == 0) {
                dots[i].setImageResource(selectedResId);
            } else {
                dots[i].setImageResource(unselectedResId);
            }
            dots[i].setTag(dots[i].getId(), false);
            addView(dots[i]);
        }
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the first three dots map to pages. presenter must be set before any dot is
            // tapped.
            if (v.toString().equals(dots[0].toString())) {
                presenter.setPage(0);
            }
            if (v.toString().equals(dots[1].toString())) {
                presenter.setPage(1);
            }
            if (v.toString().equals(dots[2].toString())) {
                presenter.setPage(2);
            }
        }
    };

    /**
     * Repaints every dot, so a previous selection is cleared in the same pass; for example
     * selectDot(1) with three dots draws dot 1 selected and dots 0 and 2 unselected, and an index
     * outside 0..length-1 leaves all dots unselected.
     */
    public void selectDot(int index) {
        for (int j = 0; j < dots.length; j++) {
            if (j == index) {
                dots[j].setImageResource(selectedResId);
            } else {
                dots[j].setImageResource(unselectedResId);
            }
        }
    }
}
