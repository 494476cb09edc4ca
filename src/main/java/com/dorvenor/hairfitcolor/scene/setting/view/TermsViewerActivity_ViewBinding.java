/*
 * Fills TermsViewerActivity's toolbar, web view and progress bar from the given root view, and
 * clears them on unbind. Every view is required, so a missing id or a view of another class makes
 * the constructor throw, naming the field. After unbind these fields are null, and the activity
 * must not use them again.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsViewerActivity_ViewBinding implements Unbinder {
    private TermsViewerActivity target;

    public TermsViewerActivity_ViewBinding(TermsViewerActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TermsViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
    }
}
