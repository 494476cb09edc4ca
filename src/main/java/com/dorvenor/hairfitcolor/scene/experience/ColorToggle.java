package com.dorvenor.hairfitcolor.scene.experience;

import android.content.Context;

/**
 * A plain enabled flag, true until setEnabled(false). The context argument is not kept.
 */
public class ColorToggle {
    boolean enabled = true;
    public ColorToggle(Context context) {

    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }
}
