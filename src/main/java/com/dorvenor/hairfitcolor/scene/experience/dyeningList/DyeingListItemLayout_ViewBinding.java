/*
 * Fills the row layout's single field from R.id.layout; findRequiredViewAsType throws if that id
 * is missing or is not a RelativeLayout.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class DyeingListItemLayout_ViewBinding implements Unbinder {

    public DyeingListItemLayout_ViewBinding(DyeingListItemLayout dyeingListItemLayout, View view) {
        dyeingListItemLayout.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
