/*
 * Binds the fragment's item container and scroll view, so that R.id.layout becomes linearLayout
 * and R.id.scrollview becomes scrollView; each lookup checks presence and class and throws if
 * either fails.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class DyeningFragment_ViewBinding implements Unbinder {

    public DyeningFragment_ViewBinding(DyeningFragment dyeningFragment, View view) {

        dyeningFragment.linearLayout = Utils.findRequiredViewAsType(view,R.id.layout,"field 'linearLayout'", LinearLayout.class);

        dyeningFragment.scrollView = Utils.findRequiredViewAsType(view,R.id.scrollview,"field 'scrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
