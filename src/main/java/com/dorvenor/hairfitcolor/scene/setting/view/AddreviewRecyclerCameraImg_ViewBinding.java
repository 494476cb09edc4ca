/*
 * ButterKnife binding for AddreviewRecyclerCameraImg: the constructor looks up both image views by
 * id in source and assigns them to the target's fields, and unbind clears them.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class AddreviewRecyclerCameraImg_ViewBinding implements Unbinder {
    private AddreviewRecyclerCameraImg target;
    public AddreviewRecyclerCameraImg_ViewBinding(AddreviewRecyclerCameraImg target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imgview, "field 'imageView'", ImageView.class);
        target.setimgview = Utils.findRequiredViewAsType(source, R.id.setimgview, "field 'setimgview'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddreviewRecyclerCameraImg target = this.target;
        // unbind works only once; a second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.setimgview = null;
    }
}
