package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class AddreviewRecyclerCameraImg_ViewBinding implements Unbinder {
    /**
     * Both ids must exist in the bound view tree; findRequiredViewAsType throws when one is
     * missing or has another type.
     */
    public AddreviewRecyclerCameraImg_ViewBinding(AddreviewRecyclerCameraImg target, View source) {
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imgview, "field 'imageView'", ImageView.class);
        target.setimgview = Utils.findRequiredViewAsType(source, R.id.setimgview, "field 'setimgview'", ImageView.class);
    }
}
