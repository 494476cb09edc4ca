package com.dorvenor.hairfitcolor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar with a back button. Until a screen sets its own listener, back acts as the system back
 * key of the hosting activity.
 */
public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        setNavigationIcon(a.getDrawable(0));
        a.recycle();
        setListenerBack(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    public void setImageResourceBack(int resId) {
        setNavigationIcon(resId);
    }

    public void setListenerBack(View.OnClickListener listener) {
        setNavigationOnClickListener(listener);
    }
}
