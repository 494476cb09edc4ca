/*
 * Stores one enabled flag, true by default; the Context passed in is not kept.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.content.Context;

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
