/*
 * Finds the full-list item's card, color image, name label and check icon in the inflated view and
 * stores each one in the matching field of DyeingAllListItemView, which ButterKnife.bind locates
 * by class name.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class DyeingAllListItemView_ViewBinding implements Unbinder {
    public DyeingAllListItemView_ViewBinding(DyeingAllListItemView dyeringAllListItemView, View view) {
        // findRequiredViewAsType throws, quoting the field text, if the id is absent or the view
        // has another type, so a broken layout fails during binding rather than later.
        dyeringAllListItemView.color_img_layout = Utils.findRequiredViewAsType(view, R.id.color_img_layout, "field 'color_img_layout'", CardView.class);

        dyeringAllListItemView.colorimg = Utils.findRequiredViewAsType(view, R.id.color_img, "field 'colorimg'", ImageView.class);

        dyeringAllListItemView.color_name = Utils.findRequiredViewAsType(view, R.id.color_name, "field 'color_name'", TextView.class);

        dyeringAllListItemView.check_btn = Utils.findRequiredViewAsType(view, R.id.check_btn, "field 'check_btn'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
