/*
 * Binds the bt_done id to ImageResizeActivity's bt_done field as a RelativeLayout, which the done
 * handler makes unclickable during the save.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class ImageResizeActivity_ViewBinding implements Unbinder {

    public ImageResizeActivity_ViewBinding(ImageResizeActivity target, View source) {
        target.bt_done = Utils.findRequiredViewAsType(source,R.id.bt_done,"field 'bt_done'", RelativeLayout.class);
    }

    @Override public void unbind() {

    }
}
