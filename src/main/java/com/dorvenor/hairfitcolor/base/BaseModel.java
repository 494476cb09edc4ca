/*
 * Model base with no fields; its constructor stores nothing from the Context.
 */
package com.dorvenor.hairfitcolor.base;

import android.content.Context;

public class BaseModel {
    public BaseModel(Context context) {
    }
}
