/*
 * Binds the rating dialog's views to its package fields. The constructor looks up each required
 * view by id in the inflated layout, casts it to its declared type and stores it on the dialog.
 * unbind nulls every field and drops the target, so a second unbind fails.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class ReviewDialog_ViewBinding implements Unbinder {
    private ReviewDialog target;


    public ReviewDialog_ViewBinding(ReviewDialog target, View source) {
        this.target = target;
        // A missing or wrongly typed view makes this throw, with the quoted field name in the
        // message.
        target.bt_nice = Utils.findRequiredViewAsType(source, R.id.bt_nice, "field 'bt_nice'", TextView.class);
        target.bt_good = Utils.findRequiredViewAsType(source, R.id.bt_good, "field 'bt_good'", TextView.class);
        target.bt_bad = Utils.findRequiredViewAsType(source, R.id.bt_bad, "field 'bt_bad'", TextView.class);
        target.nice = Utils.findRequiredViewAsType(source, R.id.nice, "field 'nice'", ImageView.class);
        target.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", ImageView.class);
        target.bed = Utils.findRequiredViewAsType(source, R.id.bed, "field 'bed'", ImageView.class);
        target.review_submit = Utils.findRequiredViewAsType(source, R.id.review_submit, "field 'review_submit'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReviewDialog target = this.target;
        // The target is cleared before the fields are, so a repeated unbind fails here instead of
        // reaching the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_nice = null;
        target.bt_good = null;
        target.bt_bad = null;
        target.nice = null;
        target.good = null;
        target.bed = null;
        target.review_submit = null;
        target.close = null;
    }
}
