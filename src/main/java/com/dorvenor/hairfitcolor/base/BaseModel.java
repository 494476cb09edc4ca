package com.dorvenor.hairfitcolor.base;

import android.content.Context;

public class BaseModel {
    /**
     * The constructor keeps no reference to the context.
     */
    public BaseModel(Context context) {
    }
}
