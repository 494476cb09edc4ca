/*
 * Copies the five header views out of the inflated view into DyeingMainItemView's fields, matching
 * each one by resource id and expected class.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class DyeingMainItemView_ViewBinding implements Unbinder {

    public DyeingMainItemView_ViewBinding(DyeingMainItemView dyeingMainItemView, View view) {
        // Fields are assigned in this order; if one lookup throws, the fields after it stay
        // unassigned.
        dyeingMainItemView.mainlayout = Utils.findRequiredViewAsType(view, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);

        dyeingMainItemView.imageview = Utils.findRequiredViewAsType(view, R.id.imageview, "field 'imageview'", ImageView.class);

        dyeingMainItemView.textview = Utils.findRequiredViewAsType(view, R.id.textview, "field 'textview'", TextView.class);

        dyeingMainItemView.blur_frame = Utils.findRequiredViewAsType(view, R.id.blur_frame, "field 'blur_frame'", CardView.class);

        dyeingMainItemView.cardview = Utils.findRequiredViewAsType(view, R.id.cardview, "field 'cardview'", CardView.class);
    }

    @Override
    public void unbind() {
    }
}
