package app.hair;

import android.content.Context;

/**
 * Converts list spacings from dp to whole pixels for the screen's density.
 */
public class DecorationFactory {
    private static DecorationFactory instance = null;

    public static DecorationFactory getInstance() {
        if (instance == null)
            instance = new DecorationFactory();
        return instance;
    }

    public int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
