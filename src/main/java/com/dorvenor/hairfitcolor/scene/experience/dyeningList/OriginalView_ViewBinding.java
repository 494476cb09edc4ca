/*
 * Fills OriginalView's textview from R.id.textview, throwing if that id is missing or is not a
 * TextView.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class OriginalView_ViewBinding implements Unbinder {

    public OriginalView_ViewBinding(OriginalView originalView, View view) {
        originalView.textview = Utils.findRequiredViewAsType(view,R.id.textview,"field 'textview'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
