/*
 * Shows one terms document in a WebView. onCreate reads the title and URL extras that
 * TermsListActivity.openTerm puts in. It then binds the toolbar, web view and progress bar, sets
 * the title and has DialogFactory load the URL.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import app.hair.DialogFactory;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsViewerActivity extends BaseActivity {
    // view
    CommonToolbar toolbar = null;
    WebView webView = null;
    ProgressBar progressBar = null;

    // data
    private String title = null;
    private String url = null;

    private void readIntent(Intent intent) {
        // With no intent, title and url stay null and are passed on that way.
        if (intent == null) {
            return;
        }
        // data
        title = intent.getStringExtra("PARAM_TERM_TITLE");
        url = intent.getStringExtra("PARAM_TERM_URL");
    }

    private void initView() {
        toolbar.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so the values are ready for initView and the page load.
        readIntent(getIntent());
        setContentView(R.layout.terms_viewer_activity);
        ButterKnife.bind(this);

        initView();

        // The progress bar is prepared before loadWebView, which receives the same bar.
        DialogFactory.getInstance().initProgressBar(progressBar);
        DialogFactory.getInstance().loadWebView(this, webView, progressBar, url);
    }
}
