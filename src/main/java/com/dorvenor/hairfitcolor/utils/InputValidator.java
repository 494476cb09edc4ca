package com.dorvenor.hairfitcolor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.helper.ErrorHelper;

public class InputValidator {

    /**
     * A non-empty message for errorCode shows a toast and returns false; a null or empty message
     * means valid.
     */
    public static boolean validate(Context context, String errorCode) {
        String message = ErrorHelper.getInstance().getErrorMessageByCode(context, errorCode);
        if(!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
