/*
 * Formats a time in epoch milliseconds as two-digit year, month and day separated by dots, using
 * the device's default locale. A time of 0 is read as the current time. A lazily created shared
 * instance is returned by getInstance.
 */
package com.dorvenor.hairfitcolor.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {
    private static DateFormatter instance;

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }
    
    public String formatDate(long time) {
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        // A new SimpleDateFormat is made per call, so no formatter state is shared between
        // callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy.MM.dd", Locale.getDefault());
        return simpleDateFormat.format(time);
    }


}
