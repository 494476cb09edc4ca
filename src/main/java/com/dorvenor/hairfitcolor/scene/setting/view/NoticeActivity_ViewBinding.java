package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class NoticeActivity_ViewBinding implements Unbinder {
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        // Binding throws when there is no toolbar view of type CommonToolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    }

}
