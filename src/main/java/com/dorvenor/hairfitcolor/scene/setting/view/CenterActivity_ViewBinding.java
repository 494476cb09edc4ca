/*
 * ButterKnife binding for CenterActivity: it finds each form view by id, stores it in the
 * activity's fields and attaches click handlers. The submit button calls onClickSubmit and the
 * camera image slot calls onClickPhoto. unbind nulls the fields but leaves the listeners on the
 * views.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;
import com.dorvenor.hairfitcolor.view.VLInput;

public class CenterActivity_ViewBinding implements Unbinder {
    private CenterActivity target;
    public CenterActivity_ViewBinding(final CenterActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.customEmail = Utils.findRequiredViewAsType(source, R.id.custom_email, "field 'customEmail'", VLInput.class);
        target.customPhone = Utils.findRequiredViewAsType(source, R.id.custom_phone, "field 'customPhone'", VLInput.class);
        target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", VLInput.class);
        target.customMemo = Utils.findRequiredViewAsType(source, R.id.custom_memo, "field 'customMemo'", VLInput.class);
        target.customPhoto = Utils.findRequiredViewAsType(source, R.id.custom_photo, "field 'customPhoto'", VLInput.class);
        target.tvPersonalInfoTerms = Utils.findRequiredViewAsType(source, R.id.btn_personal_info_terms, "field 'tvPersonalInfoTerms'", TextView.class);
        // Bound before its listener is set below, which needs target.cameraImg to be non-null.
        target.cameraImg = Utils.findRequiredViewAsType(source, R.id.camera_img, "field 'cameraImg'", AddreviewRecyclerCameraImg.class);
        View view;
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClickSubmit'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not send the inquiry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // Reuses the bound field instead of a second lookup, so the whole image slot opens the
        // picker.
        target.cameraImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        CenterActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.spinner = null;
        target.customEmail = null;
        target.customPhone = null;
        target.customTitle = null;
        target.customMemo = null;
        target.customPhoto = null;
        target.tvPersonalInfoTerms = null;
        target.cameraImg = null;
    }
}
