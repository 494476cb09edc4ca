package com.dorvenor.hairfitcolor.base;

import android.content.Context;

public class ContextHolder {
    /**
     * The constructor keeps no reference to the context.
     */
    public ContextHolder(Context context) {
    }
}
