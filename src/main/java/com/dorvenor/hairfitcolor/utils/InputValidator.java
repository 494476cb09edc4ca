package com.dorvenor.hairfitcolor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.helper.ErrorHelper;

public class InputValidator {

    /**
     * isValid is an error code. A non-empty message for it shows a toast and returns false; a null
     * or empty message means valid.
     */
    public static boolean validate(Context context, String isValid) {
        String message = ErrorHelper.getInstance().getErrorMessageByCode(context, isValid);
        if(!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
