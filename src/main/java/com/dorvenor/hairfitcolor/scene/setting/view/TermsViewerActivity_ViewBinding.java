package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsViewerActivity_ViewBinding implements Unbinder {

    public TermsViewerActivity_ViewBinding(TermsViewerActivity target, View source) {
        target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);

        // web_view and progressbar must exist in terms_viewer_activity, and the target fields must
        // stay non-private for these assignments.
        target.webView = c_2.b(source, R.id.web_view, "field 'webView'", WebView.class);

        target.progressBar = c_2.b(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

}
