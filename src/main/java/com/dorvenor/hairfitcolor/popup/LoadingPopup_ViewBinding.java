/*
 * ButterKnife binding that fills LoadingPopup's two image fields from the popup's view tree and
 * clears them on unbind. The constructor throws if either id is missing or does not hold an
 * ImageView.
 */
package com.dorvenor.hairfitcolor.popup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class LoadingPopup_ViewBinding implements Unbinder {
    private LoadingPopup target;

    public LoadingPopup_ViewBinding(LoadingPopup target, View source) {
        this.target = target;
        target.imageBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imageBg'", ImageView.class);
        target.imageProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'imageProgress'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoadingPopup target = this.target;
        // A second unbind finds target already null and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.imageBg = null;
        target.imageProgress = null;
    }
}
