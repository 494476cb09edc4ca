/*
 * Hides where views come from behind a single lookup by resource id.
 */
package app.callback;

import android.view.View;

public interface ViewProvider {
    View findViewById(int id);
}
