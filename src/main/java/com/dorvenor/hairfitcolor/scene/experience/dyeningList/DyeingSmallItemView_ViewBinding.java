/*
 * Fills the small item's card, image, check mark, label and overlay fields from the inflated view,
 * by id and expected class.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class DyeingSmallItemView_ViewBinding implements Unbinder {

    public DyeingSmallItemView_ViewBinding(DyeingSmallItemView dyeingSmallItemView, View view) {
        // The card is found under R.id.cardview here; bind later sets its id to the category idx,
        // so a later findViewById with R.id.cardview would no longer match it.
        dyeingSmallItemView.cardView = Utils.findRequiredViewAsType(view,R.id.cardview,"field 'cardView'", CardView.class);

        dyeingSmallItemView.imageview = Utils.findRequiredViewAsType(view,R.id.imageview,"field 'imageview'",ImageView.class);

        dyeingSmallItemView.checkimg = Utils.findRequiredViewAsType(view,R.id.checkimg,"field 'checkimg'",ImageView.class);

        dyeingSmallItemView.textview = Utils.findRequiredViewAsType(view,R.id.textview,"field 'textview'", TextView.class);

        dyeingSmallItemView.blur_frame = Utils.findRequiredViewAsType(view,R.id.blur_frame,"field 'blur_frame'",CardView.class);
    }

    @Override
    public void unbind() {
    }
}
