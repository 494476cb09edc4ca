/*
 * ButterKnife binding for NoticeActivity: the constructor sets its toolbar field from the view
 * with id toolbar, and unbind clears it.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
