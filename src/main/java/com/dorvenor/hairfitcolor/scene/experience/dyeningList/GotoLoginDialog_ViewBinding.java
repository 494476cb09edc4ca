/*
 * Binds the dialog's close and go_login ConstraintLayouts from the inflated body, throwing if
 * either id is missing or has another type.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class GotoLoginDialog_ViewBinding implements Unbinder {

    public GotoLoginDialog_ViewBinding(GotoLoginDialog gotoLoginDialog, View view) {
        gotoLoginDialog.close = Utils.findRequiredViewAsType(view,R.id.close,"field 'close'", ConstraintLayout.class);

        gotoLoginDialog.go_login = Utils.findRequiredViewAsType(view,R.id.go_login,"field 'go_login'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
